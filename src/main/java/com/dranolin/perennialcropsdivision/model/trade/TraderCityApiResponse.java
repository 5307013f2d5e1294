/*
 * Wraps one trader-city reply: a success flag and its city list. Neither field is assigned here,
 * so data may stay null.
 */
package com.dranolin.perennialcropsdivision.model.trade;

import java.util.List;

/**
 * Reply of getUpdateTraderCityData.
 */
public class TraderCityApiResponse {

    private boolean success;
    private List<TraderCityApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TraderCityApi> getData() {
        return data;
    }
}
