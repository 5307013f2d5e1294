/*
 * Holds one crop category from a server reply. It has no parent id and no images, and only
 * getters, so its fields stay null or 0 unless set from outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

/**
 * One crop category as the server sends it.
 */
public class TechnicalCategoryApi {

    private String id;
    private int status;
    private String name;
    private String createdAt;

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
}
