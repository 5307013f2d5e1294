/*
 * Maps rows of technicalitem3s to objects with a title, description, image, issubcategory flag,
 * updatedAt text and two text identifiers, technicalitem2Id and technicalitem3Id. These are plain
 * text columns with no foreign or unique constraint, so any link to other tables depends on
 * queries comparing their values. Getters and setters pass values through unchanged.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalitem3s")
public class TechnicalItem3s {
    /**
     * This database-generated key is filled in by ORMLite after create, leaving 0 on objects never
     * inserted.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister converts this value to and from its column.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is a boxed Boolean, so null stands for no stored value.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalitem2Id;

    /**
     * This column is separate from the numeric Id.
     */
    @DatabaseField
    private String technicalitem3Id;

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

    public String getTechnicalitem2Id() {
        return technicalitem2Id;
    }

    public void setTechnicalitem2Id(String technicalitem2Id) {
        this.technicalitem2Id = technicalitem2Id;
    }

    public String getTechnicalitem3Id() {
        return technicalitem3Id;
    }

    public void setTechnicalitem3Id(String technicalitem3Id) {
        this.technicalitem3Id = technicalitem3Id;
    }
}
