/*
 * Maps rows of the technicalitem1s table to objects with a title, description, image,
 * issubcategory flag, updatedAt text and two text identifiers. Its technicalcategoryId matches the
 * column of that name in TechnicalCategorys, and its technicalItem1Id matches the one in
 * TechnicalItem2s. That places this table between the two in a chain matched by value, not by
 * declared foreign keys.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalitem1s")
public class TechnicalItem1s {
    /**
     * The database generates this key and ORMLite sets it after create, so a new object reads 0.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister handles this value when reading and writing the column.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * As a boxed Boolean, this is null when unset.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String technicalcategoryId;

    /**
     * This text column is distinct from the numeric Id.
     */
    @DatabaseField
    private String technicalItem1Id;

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

    public String getTechnicalcategoryId() {
        return technicalcategoryId;
    }

    public void setTechnicalcategoryId(String technicalcategoryId) {
        this.technicalcategoryId = technicalcategoryId;
    }

    public String getTechnicalItem1Id() {
        return technicalItem1Id;
    }

    public void setTechnicalItem1Id(String technicalItem1Id) {
        this.technicalItem1Id = technicalItem1Id;
    }
}
