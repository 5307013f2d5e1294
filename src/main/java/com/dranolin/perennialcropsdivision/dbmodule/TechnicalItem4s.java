/*
 * Maps rows of technicalitem4s to objects with a title, description, image, issubcategory flag,
 * updatedAt text and two text identifiers. technicalItem3Id and technicalItem4Id are plain text
 * columns. Because technicalItem4Id shares its name with the column in TechnicalItem5s, rows of
 * that table can be matched here by value. There is no logic beyond the accessors.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalitem4s")
public class TechnicalItem4s {
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister reads and writes this value.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Being boxed, this may be null.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalItem3Id;

    @DatabaseField
    private String technicalItem4Id;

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

    public String getTechnicalItem3Id() {
        return technicalItem3Id;
    }

    public void setTechnicalItem3Id(String technicalItem3Id) {
        this.technicalItem3Id = technicalItem3Id;
    }

    public String getTechnicalItem4Id() {
        return technicalItem4Id;
    }

    public void setTechnicalItem4Id(String technicalItem4Id) {
        this.technicalItem4Id = technicalItem4Id;
    }
}
