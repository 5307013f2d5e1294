/*
 * Holds one market-info category from a server reply. The class has only getters and never assigns
 * its fields, so each keeps its Java default (null or 0) unless it is filled from outside the
 * class.
 */
package com.dranolin.perennialcropsdivision.model.rubber.marketinfo;

import java.util.List;

/**
 * One market-info category as the server sends it.
 */
public class MarketInfoApi {

    private String id;
    private int status;
    private String categoryname;
    private List<String> image;
    private String createdAt;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public List<String> getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
