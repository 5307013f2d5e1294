/*
 * The success flag and entry list as parsed. An absent list leaves data null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.aboutpcds;

import java.util.List;

/**
 * Reply of getUpdateAboutPCDData.
 */
public class AboutPCDResponse {

    private boolean success;
    private List<AboutPCD> data;

    public boolean getSuccess() {
        return success;
    }

    public List<AboutPCD> getData() {
        return data;
    }
}
