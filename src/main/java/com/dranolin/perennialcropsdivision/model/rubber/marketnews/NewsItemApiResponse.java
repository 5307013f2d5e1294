/*
 * Wraps one news-item reply: a success flag and its item list. Neither field is assigned here, so
 * data may still be null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.marketnews;

import java.util.List;

/**
 * Reply of getUpdateNewsItemData.
 */
public class NewsItemApiResponse {

    private boolean success;
    private List<NewsItemApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<NewsItemApi> getData() {
        return data;
    }
}
