/*
 * Describes one factory row as an ORMLite entity. ORMLite reads and writes the private fields
 * directly by name, so renaming a field renames its column. factoryId and industryitem can be set
 * but not read through this class, and updatedAt can be read but not set.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the factorys table; factoryId is the server's id, industryitem the parent item's.
 */
@DatabaseTable(tableName = "factorys")
public class Factorys {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String factoryId;

    /**
     * A primitive int, so an index that is never set is stored as 0, not null.
     */
    @DatabaseField
    private int index;

    @DatabaseField
    private String name;

    @DatabaseField
    private String job;

    @DatabaseField
    private String address;

    @DatabaseField
    private String phone;

    @DatabaseField
    private String email;

    /**
     * Stored as text, which links the row to its parent item by that item's id string.
     */
    @DatabaseField
    private String industryitem;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Setter only; no getter for industryitem exists in this class.
     */
    public void setIndustryitem(String industryitem) {
        this.industryitem = industryitem;
    }

    /**
     * No setter exists here, so the value comes from code that fills fields directly, such as
     * ORMLite when it loads a row.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }
}
