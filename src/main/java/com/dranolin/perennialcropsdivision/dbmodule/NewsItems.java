/*
 * Maps one news item onto a row of the newsitems table through ORMLite: title, description and
 * image, linked to its category by the newscategoryId string rather than a foreign key.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the newsitems table; newscategoryId is the parent news category.
 */
@DatabaseTable(tableName = "newsitems")
public class NewsItems {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String newsitemId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * getImage returns the object that GsonPersister rebuilt from this column when the row was
     * read.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Matching items to a category relies on comparing this string, as no foreign-key mapping
     * exists.
     */
    @DatabaseField
    private String newscategoryId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setNewsitemId(String newsitemId) {
        this.newsitemId = newsitemId;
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

    public void setNewscategoryId(String newscategoryId) {
        this.newscategoryId = newscategoryId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
