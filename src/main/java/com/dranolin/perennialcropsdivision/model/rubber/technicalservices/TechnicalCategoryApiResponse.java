/*
 * Wraps one crop-category reply: a success flag and its category list. Neither field is assigned
 * here, so data stays null unless filled from outside.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateCropCategoryData.
 */
public class TechnicalCategoryApiResponse {

    private boolean success;
    private List<TechnicalCategoryApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TechnicalCategoryApi> getData() {
        return data;
    }
}
