/*
 * Wraps one technical-item-3 reply: a success flag and its item list. Neither field is assigned
 * here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalItem3Data.
 */
public class TechnicalItem3ApiResponse {

    private boolean success;
    private List<TechnicalItem3Api> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalItem3Api> getData() {
        return data;
    }
}
