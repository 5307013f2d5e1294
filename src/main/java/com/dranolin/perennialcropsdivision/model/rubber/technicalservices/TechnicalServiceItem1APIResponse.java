/*
 * Wraps one technical-service-item reply: a success flag and its item list. Neither field is
 * assigned here, so both keep Java defaults until filled.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateTechnical2Data.
 */
public class TechnicalServiceItem1APIResponse {

    private boolean success;
    private List<TechnicalServiceItem1API> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalServiceItem1API> getData() {
        return data;
    }
}
