/*
 * Parsed wrapper for industry items. Success stays false and data null unless the reply supplies
 * them.
 */
package com.dranolin.perennialcropsdivision.model.rubber.industry;

import java.util.List;

/**
 * Reply of getUpdateIndustryItemData.
 */
public class IndustryItemResponse {

    private boolean success;
    private List<IndustryItem> data;

    public boolean getSuccess() {
        return success;
    }

    public List<IndustryItem> getData() {
        return data;
    }
}
