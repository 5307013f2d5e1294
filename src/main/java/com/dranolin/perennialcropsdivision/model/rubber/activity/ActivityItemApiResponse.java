/*
 * Parsed wrapper for activity items. Success stays false and data null when the reply omits them.
 */
package com.dranolin.perennialcropsdivision.model.rubber.activity;

import java.util.List;

/**
 * Reply of getUpdateActivityItems.
 */
public class ActivityItemApiResponse {

    private boolean success;
    private List<ActivityItemApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ActivityItemApi> getData() {
        return data;
    }
}
