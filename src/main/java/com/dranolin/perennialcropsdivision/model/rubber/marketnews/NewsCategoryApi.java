package com.dranolin.perennialcropsdivision.model.rubber.marketnews;

import java.util.List;

/**
 * One news category as the server sends it; marketinfo is the id of its market-info category.
 */
public class NewsCategoryApi {

    private String id;
    private int status;
    private String name;
    private List<String> image;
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

    public List<String> getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMarketinfo() {
        return marketinfo;
    }
}
