/*
 * Maps one first-level technical service onto a row of the technicalservice1s table through
 * ORMLite: the server id, a category name, an image and an update stamp.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the technicalservice1s table.
 */
@DatabaseTable(tableName = "technicalservice1s")
public class TechnicalService1s {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    /**
     * Query builders take column names, so filters on this value must use technicalservice1Id, not
     * the field name. Renaming the field leaves the column unchanged, because columnName fixes it.
     */
    @DatabaseField(columnName = "technicalservice1Id")
    private String technicalserviceId;

    @DatabaseField
    private String categoryname;

    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public String getTechnicalserviceId() {
        return technicalserviceId;
    }

    public void setTechnicalserviceId(String technicalserviceId) {
        this.technicalserviceId = technicalserviceId;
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
