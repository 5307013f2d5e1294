/*
 * Describes one contact row as an ORMLite entity. ORMLite reads and writes the private fields
 * directly by name, so renaming a field renames its column. Some fields have only a setter here
 * and one has only a getter.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the contacts table; contactId is the server's id, and lists sort by index.
 */
@DatabaseTable(tableName = "contacts")
public class Contacts {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String contactId;

    /**
     * A primitive int, so an index that is never set is stored as 0, not null.
     */
    @DatabaseField
    private int index;

    @DatabaseField
    private String name;

    @DatabaseField
    private String position;

    @DatabaseField
    private String division;

    @DatabaseField
    private String phone;

    @DatabaseField
    private String email;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    /**
     * This class has no getter for contactId; once written, it is read back only by code that
     * reads the field directly, such as ORMLite.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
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
     * No setter exists here, so the value comes from code that fills fields directly, such as
     * ORMLite when it loads a row.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }
}
