package com.dranolin.perennialcropsdivision.model.rubber.aboutpcds;

/**
 * One contact as the server sends it; index is the sort key of the contact list.
 */
public class ContactApi {

    private String id;
    private int status;
    private int index;
    private String name;
    private String position;
    private String division;
    private String phone;
    private String email;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getDivision() {
        return division;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
