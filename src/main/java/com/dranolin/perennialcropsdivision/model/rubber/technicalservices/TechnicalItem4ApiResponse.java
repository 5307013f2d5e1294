/*
 * Wraps one technical-item-4 reply: a success flag and its item list. Neither field is assigned
 * here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalItem4Data.
 */
public class TechnicalItem4ApiResponse {

    private boolean success;
    private List<TechnicalItem4Api> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalItem4Api> getData() {
        return data;
    }
}
