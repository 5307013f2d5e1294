/*
 * Describes one local market price row as an ORMLite entity. ORMLite reads and writes the private
 * fields directly by name, so renaming a field renames its column. The three id-like fields and
 * updatedAt can be set but not read through this class.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the localmarketprices table.
 */
@DatabaseTable(tableName = "localmarketprices")
public class LocalMarketPrices {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String localmarketpricesId;

    @DatabaseField
    private String croptype;

    @DatabaseField
    private String city;

    @DatabaseField
    private String unit;

    /**
     * Stored as text, so a SQL ORDER BY on this column compares characters, not numbers: "100"
     * sorts before "9".
     */
    @DatabaseField
    private String price;

    @DatabaseField
    private String marketinfoId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setLocalmarketpricesId(String localmarketpricesId) {
        this.localmarketpricesId = localmarketpricesId;
    }

    public String getCroptype() {
        return croptype;
    }

    public void setCroptype(String croptype) {
        this.croptype = croptype;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Setter only; this class never reads marketinfoId back.
     */
    public void setMarketinfoId(String marketinfoId) {
        this.marketinfoId = marketinfoId;
    }

    /**
     * Setter only; the stored value has no getter here.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
