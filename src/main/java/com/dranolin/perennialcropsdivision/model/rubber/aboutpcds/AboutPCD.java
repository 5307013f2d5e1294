/*
 * Read-only holder for one about entry, filled only by the parser. createdAt stays text and is not
 * parsed here.
 */
package com.dranolin.perennialcropsdivision.model.rubber.aboutpcds;

import java.util.List;

/**
 * One about entry as the server sends it.
 */
public class AboutPCD {

    private String id;
    /**
     * A primitive, so it is 0 when the reply omits status.
     */
    private int status;
    private String title;
    private String description;
    private List<String> image;
    /**
     * A wrapper type, so it is null when omitted, and unboxing it unchecked throws.
     */
    private Boolean issubcategory;
    private String createdAt;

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
}
