/*
 * Wraps one station reply: a success flag and its station list. Neither field is assigned here, so
 * data stays null unless filled.
 */
package com.dranolin.perennialcropsdivision.model.rubber.stations;

import java.util.List;

/**
 * Reply of getUpdateStationData.
 */
public class StationApiResponse {

    private boolean success;
    private List<StationApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<StationApi> getData() {
        return data;
    }
}
