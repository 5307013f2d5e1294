package com.dranolin.perennialcropsdivision.model.rubber.marketnews;

import java.util.List;

/**
 * One news item as the server sends it; newscategory is the id of its news category.
 */
public class NewsItemApi {

    private String id;
    private int status;
    private String title;
    private String description;
    private List<String> image;
    private String createdAt;
    private String newscategory;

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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getNewscategory() {
        return newscategory;
    }
}
