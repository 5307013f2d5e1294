/*
 * Read-only holder for one industry item, filled only by the parser.
 */
package com.dranolin.perennialcropsdivision.model.rubber.industry;

import java.util.List;

/**
 * One industry item as the server sends it; industry is the id of its industry.
 */
public class IndustryItem {

    private String id;
    private int status;
    private String title;
    private String description;
    private List<String> image;
    /**
     * Null when omitted, so compare it with Boolean.TRUE rather than unboxing it.
     */
    private Boolean issubcategory;
    private String createdAt;
    /**
     * The parent industry's id as text. Grouping items under an industry compares it with
     * Industry.getId.
     */
    private String industry;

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

    public String getIndustry() {
        return industry;
    }
}
