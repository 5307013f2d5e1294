/*
 * The parsed flag and industry list. Data stays null when the reply lacks it.
 */
package com.dranolin.perennialcropsdivision.model.rubber.industry;

import java.util.List;

/**
 * Reply of getUpdateIndustryData.
 */
public class IndustryResponse {

    private boolean success;
    private List<Industry> data;

    public boolean getSuccess() {
        return success;
    }

    public List<Industry> getData() {
        return data;
    }
}
