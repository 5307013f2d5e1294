/*
 * Success defaults to false and data to null when the parser finds no value for them.
 */
package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * Reply of getRubberItem1s.
 */
public class RubberItem1Response {

    private boolean success;
    private List<RubberItem1> data;

    public boolean getSuccess() {
        return success;
    }

    public List<RubberItem1> getData() {
        return data;
    }
}
