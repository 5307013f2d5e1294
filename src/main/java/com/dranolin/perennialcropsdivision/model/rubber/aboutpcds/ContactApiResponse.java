/*
 * Parsed wrapper around the contact list. Data stays null when absent, so check it before sorting
 * the contacts.
 */
package com.dranolin.perennialcropsdivision.model.rubber.aboutpcds;

import java.util.List;

/**
 * Reply of getUpdateContactsData.
 */
public class ContactApiResponse {

    private boolean success;
    private List<ContactApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ContactApi> getData() {
        return data;
    }
}
