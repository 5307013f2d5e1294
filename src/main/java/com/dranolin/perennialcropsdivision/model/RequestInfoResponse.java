package com.dranolin.perennialcropsdivision.model;

/**
 * Reply of createSurvey; only success is read.
 */
public class RequestInfoResponse {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
