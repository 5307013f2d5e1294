/*
 * Maps each row of the ORMLite table aboutpcds to one object holding a title, description, image,
 * issubcategory flag, updatedAt text and a text aboutpcdId. The getters and setters pass values
 * straight through with no checks, and toString renders all seven fields on one line.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "aboutpcds")
public class AboutPCDs {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * GsonPersister reads and writes this value instead of a built-in column type, and it lives in
     * this row rather than in a separate table.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * This is a boxed Boolean, so a missing value comes back as null, and unboxing that null
     * throws NullPointerException.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

    @DatabaseField
    private String aboutpcdId;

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

    public String getAboutpcdId() {
        return aboutpcdId;
    }

    public void setAboutpcdId(String aboutpcdId) {
        this.aboutpcdId = aboutpcdId;
    }

    @Override
    public String toString() {
        // A null field prints as the text null.
        return "AboutPCDs{" +
            "Id=" + Id +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", image=" + image +
            ", issubcategory=" + issubcategory +
            ", updatedAt='" + updatedAt + '\'' +
            ", aboutpcdId='" + aboutpcdId + '\'' +
            '}';
    }
}
