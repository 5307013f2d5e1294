/*
 * Holds one technical service item from a server reply, linked to its technical service by the
 * technicalservice id. Unlike the other item records, it also carries an address and a phone
 * string. The class only has getters, so each field keeps its Java default unless filled from
 * outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * One technical service item as the server sends it; technicalservice is the id of its technical
 * service.
 */
public class TechnicalServiceItem1API {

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
    /**
     * Free text as received; nothing here splits or checks it.
     */
    private String address;
    private String phone;
    private String technicalservice;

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

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTechnicalservice() {
        return technicalservice;
    }
}
