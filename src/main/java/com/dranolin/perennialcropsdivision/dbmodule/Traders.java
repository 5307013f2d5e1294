/*
 * Maps one trader onto a row of the traders table through ORMLite, holding the server id, name,
 * address, phone, an int index and the tradercity string naming its city.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the traders table; tradercity is the parent trader city.
 */
@DatabaseTable(tableName = "traders")
public class Traders {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String traderId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String address;

    @DatabaseField
    private String phone;

    /**
     * Plain string link to the trader city. It has no foreign-key mapping, so ORMLite does not
     * check it.
     */
    @DatabaseField
    private String tradercity;

    /**
     * A primitive int, so a row created without it stores 0. It has no accessor, and ORMLite fills
     * it by reflection when reading.
     */
    @DatabaseField
    private int index;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setTradercity(String tradercity) {
        this.tradercity = tradercity;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
