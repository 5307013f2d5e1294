/*
 * Maps one market-info entry onto a row of the marketinfos table through ORMLite, pairing a
 * locally generated key with the server id, a category name, an image and an update stamp kept as
 * text.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the marketinfos table; marketinfoId is the server's id.
 */
@DatabaseTable(tableName = "marketinfos")
public class MarketInfos {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String marketinfoId;

    @DatabaseField
    private String categoryname;

    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public String getMarketinfoId() {
        return marketinfoId;
    }

    public void setMarketinfoId(String marketinfoId) {
        this.marketinfoId = marketinfoId;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setImage(ImageDb image) {
        this.image = image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
