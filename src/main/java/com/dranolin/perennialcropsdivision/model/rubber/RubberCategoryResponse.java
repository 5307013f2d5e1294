/*
 * Without setters, only the parser fills it. A reply missing these keys leaves success false and
 * data null, so check data before looping.
 */
package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * Reply of getRubberCategories and getUpdatedRubberCategories.
 */
public class RubberCategoryResponse {

    private boolean success;
    private List<RubberCategory> data;

    public boolean getSuccess() {
        return success;
    }

    public List<RubberCategory> getData() {
        return data;
    }
}
