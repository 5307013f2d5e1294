/*
 * Wrapper for the activity list as parsed. Data is null, not empty, when the reply lacks it.
 */
package com.dranolin.perennialcropsdivision.model.rubber.activity;

import java.util.List;

/**
 * Reply of getUpdateActivitys.
 */
public class ActivityApiResponse {

    private boolean success;
    private List<ActivityApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ActivityApi> getData() {
        return data;
    }
}
