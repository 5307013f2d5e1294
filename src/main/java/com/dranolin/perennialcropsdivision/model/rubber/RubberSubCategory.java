/*
 * Read-only holder for one sub-category reply item, with the same fields as RubberItem1.
 */
package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * One rubber sub-category as the server sends it.
 */
public class RubberSubCategory {

    private String id;
    private String title;
    private String description;
    private List<String> image;
    /**
     * A nullable Boolean, so a missing flag stays null and callers comparing it must not unbox it
     * blindly.
     */
    private Boolean issubcategory;

    public String getId() {
        return id;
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
}
