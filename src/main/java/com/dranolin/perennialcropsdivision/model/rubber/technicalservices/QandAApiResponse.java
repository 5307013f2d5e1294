/*
 * Wraps one question-and-answer reply: a success flag and its list. Neither field is assigned
 * here, so both keep Java defaults.
 */
package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * Reply of getUpdateQuestionAnswers.
 */
public class QandAApiResponse {

    private boolean success;
    private List<QandAApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<QandAApi> getData() {
        return data;
    }
}
