/*
 * Describes one activity record as an ORMLite entity with plain getters and setters. ORMLite reads
 * and writes the private fields directly and uses each field name as its column name, so renaming
 * a field renames its column. The image field goes through GsonPersister and is stored as JSON
 * text.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the activitys table; activityId is the server's id.
 */
@DatabaseTable(tableName = "activitys")
public class Activitys {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * A single text column that holds the ImageDb's JSON, written and read by GsonPersister.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Boxed, so the column can hold null as well as true or false.
     */
    @DatabaseField
    private Boolean issubcategory;

    /**
     * Kept as plain text; nothing in this class parses it as a date.
     */
    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String activityId;

    public int getId() {
        return Id;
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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
