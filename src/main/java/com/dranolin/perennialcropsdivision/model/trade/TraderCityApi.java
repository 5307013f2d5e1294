package com.dranolin.perennialcropsdivision.model.trade;

/**
 * One trader city as the server sends it; industryitem is the id of its industry item.
 */
public class TraderCityApi {

    private String id;
    private int status;
    private String name;
    private String createdAt;
    private String industryitem;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIndustryitem() {
        return industryitem;
    }
}
