/*
 * Wraps one technical-item-5 reply: a success flag and its item list. Neither field is assigned
 * here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalItem5Data.
 */
public class TechnicalItem5ApiResponse {

    private boolean success;
    private List<TechnicalItem5Api> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalItem5Api> getData() {
        return data;
    }
}
