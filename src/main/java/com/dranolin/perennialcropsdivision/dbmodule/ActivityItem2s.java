/*
 * Maps rows of the activityitem2s table to objects with the same title, description, image, flag
 * and updatedAt columns as ActivityItems, plus two text identifiers. The activityitemId column has
 * the same name as one in ActivityItems, so rows can be matched on it by query; no foreign key is
 * declared. There is no logic beyond plain accessors.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "activityitem2s")
public class ActivityItem2s {
    /**
     * This is a generated key that stays 0 until ORMLite inserts the row and stores the assigned
     * value.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister keeps this value in this row's own column, not in a table of its own.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Because the type is the boxed Boolean, this is null when unset.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String activityitemId;

    /**
     * This is a second text column, independent of the numeric Id; nothing here ties the two
     * together.
     */
    @DatabaseField
    private String activityitem2Id;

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

    public String getActivityitemId() {
        return activityitemId;
    }

    public void setActivityitemId(String activityitemId) {
        this.activityitemId = activityitemId;
    }

    public String getActivityitem2Id() {
        return activityitem2Id;
    }

    public void setActivityitem2Id(String activityitem2Id) {
        this.activityitem2Id = activityitem2Id;
    }
}
