/*
 * Parsed reply wrapper. Data is null rather than empty when the reply carries no list, and success
 * is false when absent.
 */
package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * Reply of getRubberSubCategories.
 */
public class RubberSubCategoryResponse {

    private boolean success;
    private List<RubberSubCategory> data;

    public boolean getSuccess() {
        return success;
    }

    public List<RubberSubCategory> getData() {
        return data;
    }
}
