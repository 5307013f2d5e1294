package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * One technical service as the server sends it; its updatedAt, not a createdAt, is what the caller
 * stores.
 */
public class TechnicalServiceAPI {

    private String id;
    private int status;
    private String categoryname;
    private List<String> image;
    private String updatedAt;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public List<String> getImage() {
        return image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
