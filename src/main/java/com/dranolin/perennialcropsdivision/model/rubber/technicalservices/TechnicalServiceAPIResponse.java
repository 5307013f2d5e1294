/*
 * Wraps one technical-service reply: a success flag and its service list. Neither field is
 * assigned here, so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnical1Data.
 */
public class TechnicalServiceAPIResponse {

    private boolean success;
    private List<TechnicalServiceAPI> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalServiceAPI> getData() {
        return data;
    }
}
