/*
 * Maps one second-level technical service onto a row of the technicalservice2s table through
 * ORMLite, linked to its first-level service by the technicalservice1Id string. Besides title,
 * description and image, it holds a sub-category flag and a contact address and phone.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the technicalservice2s table; technicalservice1Id is the parent service.
 */
@DatabaseTable(tableName = "technicalservice2s")
public class TechnicalService2s {

    /**
     * Generated by ORMLite when the row is created, and 0 on any object not yet stored.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String technicalservice2Id;

    /**
     * Stored as a plain string that matches the parent's technicalservice1Id column, not as an
     * ORMLite foreign field, so no join or cascade applies.
     */
    @DatabaseField
    private String technicalservice1Id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String description;

    /**
     * Kept in this row through GsonPersister, and getImage returns what that persister rebuilt on
     * read.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * A Boolean rather than a boolean, so the column may hold null and getIssubcategory may return
     * it. Unboxing that null in a condition throws NullPointerException, so test for null or
     * compare with Boolean.TRUE.
     */
    @DatabaseField
    private Boolean issubcategory;

    @DatabaseField
    private String address;

    @DatabaseField
    private String phone;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public String getTechnicalservice2Id() {
        return technicalservice2Id;
    }

    public void setTechnicalservice2Id(String technicalservice2Id) {
        this.technicalservice2Id = technicalservice2Id;
    }

    public void setTechnicalservice1Id(String technicalservice1Id) {
        this.technicalservice1Id = technicalservice1Id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
