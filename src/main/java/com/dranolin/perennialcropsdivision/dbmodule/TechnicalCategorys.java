/*
 * Maps rows of the technicalcategorys table to objects with a category name, updatedAt text and a
 * text technicalcategoryId, with no image or description. TechnicalItem1s stores a column of the
 * same name, so items can be matched to a category by that value.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalcategorys")
public class TechnicalCategorys {

    /**
     * This database-generated key stays 0 until ORMLite inserts the row.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String categoryname;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalcategoryId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTechnicalcategoryId() {
        return technicalcategoryId;
    }

    public void setTechnicalcategoryId(String technicalcategoryId) {
        this.technicalcategoryId = technicalcategoryId;
    }
}
