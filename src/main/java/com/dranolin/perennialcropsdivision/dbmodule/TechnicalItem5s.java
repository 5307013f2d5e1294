/*
 * Maps rows of technicalitem5s to objects with a title, description, image, issubcategory flag,
 * updatedAt text and two text identifiers. The technicalItem4Id column has the same name as in
 * TechnicalItem4s, so these rows can be matched to those by value, and technicalItem5Id is a
 * further text column. Neither has a declared foreign or unique constraint.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalitem5s")
public class TechnicalItem5s {
    /**
     * ORMLite copies this database-generated key back after create, so it is 0 before insertion.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister persists this value into this row's column.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is boxed, so it is null when no value was stored, and unboxing it then throws
     * NullPointerException.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalItem4Id;

    @DatabaseField
    private String technicalItem5Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ImageDb getImage() {
        return image;
    }

    public void setImage(ImageDb image) {
        this.image = image;
    }

    public Boolean getIssubcategory() {
        return issubcategory;
    }

    public void setIssubcategory(Boolean issubcategory) {
        this.issubcategory = issubcategory;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTechnicalItem5Id() {
        return technicalItem5Id;
    }

    public void setTechnicalItem5Id(String technicalItem5Id) {
        this.technicalItem5Id = technicalItem5Id;
    }

    public String getTechnicalItem4Id() {
        return technicalItem4Id;
    }

    public void setTechnicalItem4Id(String technicalItem4Id) {
        this.technicalItem4Id = technicalItem4Id;
    }
}
