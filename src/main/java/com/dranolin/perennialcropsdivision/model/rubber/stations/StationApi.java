/*
 * Holds one station record from a server reply. Its aboutpcd id ties it to a parent about entry.
 * There are getters only and no assignments in this class, so each field stays null or 0 unless
 * set from outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.stations;

import java.util.List;

/**
 * One station as the server sends it; aboutpcd is the id of its about entry.
 */
public class StationApi {

    private String id;
    private int status;
    private String title;
    private String description;
    private List<String> image;
    /**
     * Boxed Boolean, unlike the int status: it can be null, and unboxing a null value into a
     * boolean throws NullPointerException.
     */
    private Boolean issubcategory;
    private String createdAt;
    private String aboutpcd;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImage() {
        return image;
    }

    public Boolean getIssubcategory() {
        return issubcategory;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAboutpcd() {
        return aboutpcd;
    }
}
