/*
 * Maps rows of the stations table to objects with a title, description, image, issubcategory flag,
 * updatedAt text and two text identifiers. The aboutpcdId column has the same name as in
 * AboutPCDs, so station rows can be matched to those rows by value, with no foreign key declared.
 * The accessors set and return fields unchanged, and toString builds a single-line text form.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "stations")
public class Stations {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister writes this value to its column and reads it back.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is boxed, so it is null when no value was stored.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String aboutpcdId;

    @DatabaseField
    private String stationId;

    public String getAboutpcdId() {
        return aboutpcdId;
    }

    public void setAboutpcdId(String aboutpcdId) {
        this.aboutpcdId = aboutpcdId;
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

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "Stations{" +
            "Id=" + Id +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", image=" + image +
            ", issubcategory=" + issubcategory +
            ", updatedAt='" + updatedAt + '\'' +
            ", stationId='" + stationId + '\'' +
            '}';
    }
}
