/*
 * Holds one third-level technical item from a server reply. Its rubbersubcategory field names the
 * technical item 2 above it. The class only has getters, so each field keeps its Java default
 * unless filled from outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * One technical item 3 as the server sends it; rubbersubcategory is the id of its technical item 2.
 */
public class TechnicalItem3Api {

    private String id;
    private int status;
    private String title;
    private String description;
    private List<String> image;
    /**
     * Boxed Boolean, so it can be null, and unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean issubcategory;
    private String createdAt;
    private String rubbersubcategory;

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

    public String getRubbersubcategory() {
        return rubbersubcategory;
    }
}
