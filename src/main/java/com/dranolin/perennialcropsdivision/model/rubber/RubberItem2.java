package com.dranolin.perennialcropsdivision.model.rubber;

import java.util.List;

/**
 * One rubber item under a RubberItem1, as the server sends it.
 */
public class RubberItem2 {

    private String title;
    private String description;
    private List<String> image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImage() {
        return image;
    }
}
