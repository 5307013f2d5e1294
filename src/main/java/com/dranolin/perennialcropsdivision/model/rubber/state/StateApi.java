package com.dranolin.perennialcropsdivision.model.rubber.state;

/**
 * One state as the server sends it; marketinfo is the id of its market-info category.
 */
public class StateApi {

    private String id;
    private int status;
    private String name;
    private String createdAt;
    private String marketinfo;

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

    public String getMarketinfo() {
        return marketinfo;
    }
}
