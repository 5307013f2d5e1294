/*
 * Wraps one news-category reply: a success flag and its category list. Neither field is assigned
 * here, so both keep their Java defaults until filled.
 */
package com.dranolin.perennialcropsdivision.model.rubber.marketnews;

import java.util.List;

/**
 * Reply of getUpdateNewsCategoryData.
 */
public class NewsCategoryApiResponse {

    private boolean success;
    private List<NewsCategoryApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<NewsCategoryApi> getData() {
        return data;
    }
}
