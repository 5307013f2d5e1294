/*
 * Wraps one market-info reply: a success flag and its category list. Neither field is assigned
 * here, so data stays null unless filled from outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.marketinfo;

import java.util.List;

/**
 * Reply of getUpdateMarketInfoData.
 */
public class MarketInfoApiResponse {

    private boolean success;
    private List<MarketInfoApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<MarketInfoApi> getData() {
        return data;
    }
}
