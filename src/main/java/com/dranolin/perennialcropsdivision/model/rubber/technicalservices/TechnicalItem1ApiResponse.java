/*
 * Wraps one technical-item-1 reply: a success flag and its item list. Neither field is assigned
 * here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalItem1Data.
 */
public class TechnicalItem1ApiResponse {

    private boolean success;
    private List<TechnicalItem1Api> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalItem1Api> getData() {
        return data;
    }
}
