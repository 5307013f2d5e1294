/*
 * Maps rows of technicalitem2s to objects with a title, description, image, issubcategory flag,
 * updatedAt text and two text identifiers. The technicalItem1Id column has the same name as the
 * one in TechnicalItem1s, so rows can be matched to those by value. technicalItem2Id is a second
 * text column with no declared constraint, and the accessors only store and return values.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalitem2s")
public class TechnicalItem2s {
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister stores this value within this row.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is boxed, so it may be null.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalItem1Id;

    /**
     * This column is independent of the numeric Id, and nothing here keeps the two in step.
     */
    @DatabaseField
    private String technicalItem2Id;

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

    public String getTechnicalItem1Id() {
        return technicalItem1Id;
    }

    public void setTechnicalItem1Id(String technicalItem1Id) {
        this.technicalItem1Id = technicalItem1Id;
    }

    public String getTechnicalItem2Id() {
        return technicalItem2Id;
    }

    public void setTechnicalItem2Id(String technicalItem2Id) {
        this.technicalItem2Id = technicalItem2Id;
    }
}
