/*
 * Maps rows of the industryitems table to objects holding a title, description, image,
 * issubcategory flag, updatedAt text and two text identifiers, industryItemId and industryId. The
 * accessors copy values in and out unchanged. Because industryId has the same column name as the
 * one in Industrys, items can be looked up by that value, though no foreign constraint enforces
 * it.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "industryitems")
public class IndustryItems {

    /**
     * This generated primary key stays 0 on a new object until ORMLite inserts it and assigns the
     * database value.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister serializes the ImageDb value into this row's column.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is a boxed Boolean, so null means no value was stored, and auto-unboxing that null
     * throws.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String industryItemId;

    @DatabaseField
    private String industryId;

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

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

    public String getIndustryItemId() {
        return industryItemId;
    }

    public void setIndustryItemId(String industryItemId) {
        this.industryItemId = industryItemId;
    }

    @Override
    public String toString() {
        // Null fields appear as the word null.
        return "IndustryItems{" +
            "Id=" + Id +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", image=" + image +
            ", issubcategory=" + issubcategory +
            ", updatedAt='" + updatedAt + '\'' +
            ", industryItemId='" + industryItemId + '\'' +
            '}';
    }
}
