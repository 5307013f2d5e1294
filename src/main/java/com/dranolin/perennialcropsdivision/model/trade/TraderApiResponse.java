/*
 * Wraps one trader reply: a success flag and its trader list. Neither field is assigned here, so
 * both keep Java defaults.
 */
package com.dranolin.perennialcropsdivision.model.trade;

import java.util.List;

/**
 * Reply of getUpdateTraderData.
 */
public class TraderApiResponse {

    private boolean success;
    private List<TraderApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TraderApi> getData() {
        return data;
    }
}
