/*
 * Maps rows of the industrys table to objects with a title, description, image, issubcategory
 * flag, updatedAt text and a text industryId. The class only stores and returns values, and
 * toString writes all seven of its fields on one line. The industryId column is also present in
 * IndustryItems, where rows with the same value can be found by query.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "industrys")
public class Industrys {

    /**
     * The database assigns this key when ORMLite creates the row, and ORMLite writes it back here.
     * A value of 0 means the object has not been inserted.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister persists this value instead of a standard ORMLite type.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Being a boxed Boolean, this can be null.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String industryId;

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

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    @Override
    public String toString() {
        return "Industrys{" +
            "Id=" + Id +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", image=" + image +
            ", issubcategory=" + issubcategory +
            ", updatedAt='" + updatedAt + '\'' +
            ", industryId='" + industryId + '\'' +
            '}';
    }
}
