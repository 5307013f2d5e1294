/*
 * Parsed wrapper for the factory list. Data stays null when absent, so check it before iterating.
 */
package com.dranolin.perennialcropsdivision.model.rubber.industry;

import java.util.List;

/**
 * Reply of getUpdateFactorysData.
 */
public class FactoryApiResponse {

    private boolean success;
    private List<FactoryApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<FactoryApi> getData() {
        return data;
    }
}
