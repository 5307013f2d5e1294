/*
 * Holds the parsed success flag and item list. When nothing is parsed, these stay false and null.
 */
package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * Reply of getRubberItem2s.
 */
public class RubberItem2Response {

    private boolean success;
    private List<RubberItem2> data;

    public boolean getSuccess() {
        return success;
    }

    public List<RubberItem2> getData() {
        return data;
    }
}
