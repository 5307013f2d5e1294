/*
 * Holds one second-level technical service item from a server reply, linked upward by the
 * technicalserviceitem id. It has no address or phone, unlike its parent level. The class only has
 * getters, so fields keep their Java defaults unless filled.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * One second-level technical service item as the server sends it; technicalserviceitem is the id of
 * its parent item.
 */
public class TechnicalServiceItem2API {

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
    private String technicalserviceitem;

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

    public String getTechnicalserviceitem() {
        return technicalserviceitem;
    }
}
