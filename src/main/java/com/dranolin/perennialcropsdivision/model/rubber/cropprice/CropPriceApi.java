/*
 * Read-only holder for one price reply item. croptype, city and marketinfo are strings holding
 * whatever the reply sent.
 */
package com.dranolin.perennialcropsdivision.model.rubber.cropprice;

/**
 * One crop price as the server sends it; price is text, shown as it comes.
 */
public class CropPriceApi {

    private String id;
    /**
     * A primitive, so it is 0 when absent. Unit and price are separate strings, so any display has
     * to join them itself.
     */
    private int status;
    private String croptype;
    private String city;
    private String unit;
    private String price;
    private String createdAt;
    private String marketinfo;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCroptype() {
        return croptype;
    }

    public String getCity() {
        return city;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMarketinfo() {
        return marketinfo;
    }
}
