/*
 * Wraps one technical-item-2 reply: a success flag and its item list. Neither field is assigned
 * here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalItem2Data.
 */
public class TechnicalItem2ApiResponse {

    private boolean success;
    private List<TechnicalItem2Api> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalItem2Api> getData() {
        return data;
    }
}
