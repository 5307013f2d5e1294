/*
 * ORMLite entity for the technicalservice3s table, with getters and setters over its columns. Each
 * row has a database-generated integer Id plus string keys, title, description, an image, a
 * subcategory flag and an update stamp. The generated Id is local to the database.
 * technicalservice3Id and technicalservice2Id are separate string keys carried in the data.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "technicalservice3s")
public class TechnicalService3s {

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField
    private String technicalservice3Id;

    @DatabaseField
    private String technicalservice2Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * The ImageDb object is stored through the custom GsonPersister class instead of one of
     * ORMLite's built-in column types.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * A wrapper Boolean, so a row can hold null here and callers that unbox the getter must handle
     * that case.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String updatedAt;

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

    public String getTechnicalservice3Id() {
        return technicalservice3Id;
    }

    public void setTechnicalservice3Id(String technicalservice3Id) {
        this.technicalservice3Id = technicalservice3Id;
    }

    public String getTechnicalservice2Id() {
        return technicalservice2Id;
    }

    public void setTechnicalservice2Id(String technicalservice2Id) {
        this.technicalservice2Id = technicalservice2Id;
    }
}
