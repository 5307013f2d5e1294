/*
 * Parsed wrapper for second-level activity items. Success stays false and data null unless the
 * reply supplies them.
 */
package com.dranolin.perennialcropsdivision.model.rubber.activity;

import java.util.List;

/**
 * Reply of getUpdateActivityItem2s.
 */
public class Activity2ApiResponse {

    private boolean success;
    private List<Activity2API> data;

    public boolean getSuccess() {
        return success;
    }

    public List<Activity2API> getData() {
        return data;
    }
}
