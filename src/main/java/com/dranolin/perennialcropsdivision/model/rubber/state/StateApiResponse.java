/*
 * Wraps one state reply: a success flag and its state list. Neither field is assigned here, so
 * both keep Java defaults.
 */
package com.dranolin.perennialcropsdivision.model.rubber.state;

import java.util.List;

/**
 * Reply of getUpdateStateData.
 */
public class StateApiResponse {

    private boolean success;
    private List<StateApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<StateApi> getData() {
        return data;
    }
}
