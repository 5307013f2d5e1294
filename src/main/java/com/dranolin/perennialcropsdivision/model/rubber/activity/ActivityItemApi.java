/*
 * Read-only holder for one activity item, filled only by the parser.
 */
package com.dranolin.perennialcropsdivision.model.rubber.activity;

import java.util.List;

/**
 * One activity item as the server sends it; activity is the id of its activity.
 */
public class ActivityItemApi {

    private String id;
    private int status;
    private String title;
    private String description;
    private List<String> image;
    /**
     * Null when omitted, and unboxing it unchecked throws NullPointerException.
     */
    private Boolean issubcategory;
    private String createdAt;
    /**
     * Holds the parent activity's id as text, so grouping items under an activity means comparing
     * this string with ActivityApi.getId.
     */
    private String activity;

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

    public String getActivity() {
        return activity;
    }
}
