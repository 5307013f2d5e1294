/*
 * Maps one news category onto a row of the newscategorys table through ORMLite: a generated key,
 * the server id, a name, an image and the marketinfoId of its entry.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the newscategorys table; marketinfoId is the parent market-info entry.
 */
@DatabaseTable(tableName = "newscategorys")
public class NewsCategorys {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String newscategoryId;

    @DatabaseField
    private String name;

    /**
     * ORMLite stores image through GsonPersister rather than as a related table, so the image
     * lives inside this row and no foreign key links it elsewhere.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * A plain string column with no ORMLite foreign mapping, so nothing checks that a marketinfos
     * row with this id exists.
     */
    @DatabaseField
    private String marketinfoId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public String getNewscategoryId() {
        return newscategoryId;
    }

    public void setNewscategoryId(String newscategoryId) {
        this.newscategoryId = newscategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(ImageDb image) {
        this.image = image;
    }

    public void setMarketinfoId(String marketinfoId) {
        this.marketinfoId = marketinfoId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
