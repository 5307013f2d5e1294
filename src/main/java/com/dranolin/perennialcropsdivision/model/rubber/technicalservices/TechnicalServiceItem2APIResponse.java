/*
 * Wraps one second-level service-item reply: a success flag and its item list. Neither field is
 * assigned here, so data stays null unless filled.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnicalServiceItem2Data.
 */
public class TechnicalServiceItem2APIResponse {

    private boolean success;
    private List<TechnicalServiceItem2API> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalServiceItem2API> getData() {
        return data;
    }
}
