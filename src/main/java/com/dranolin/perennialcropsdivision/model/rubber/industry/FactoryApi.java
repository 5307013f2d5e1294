/*
 * Read-only holder for one factory reply item, filled only by the parser. Its contact fields stay
 * plain strings.
 */
package com.dranolin.perennialcropsdivision.model.rubber.industry;

/**
 * One factory as the server sends it; industryitem is the id of its industry item.
 */
public class FactoryApi {

    private String id;
    private int status;
    /**
     * A primitive int, so a factory without an index reads as 0, the same as an explicit 0.
     */
    private int index;
    private String name;
    private String job;
    private String address;
    private String phone;
    private String email;
    /**
     * The industry item id as text. Linking factories to an item means comparing it with
     * IndustryItem.getId.
     */
    private String industryitem;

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

    public String getJob() {
        return job;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getIndustryitem() {
        return industryitem;
    }
}
