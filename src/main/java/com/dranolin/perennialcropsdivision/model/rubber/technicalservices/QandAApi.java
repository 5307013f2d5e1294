package com.dranolin.perennialcropsdivision.model.rubber.technicalservices;

import java.util.List;

/**
 * One question and answer as the server sends it; rubbercategory is the id of its technical item 1.
 */
public class QandAApi {

    private String id;
    private int status;
    private String question;
    private String answer;
    private List<String> image;
    private String createdAt;
    private String rubbercategory;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRubbercategory() {
        return rubbercategory;
    }
}
