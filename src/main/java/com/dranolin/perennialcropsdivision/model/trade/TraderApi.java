package com.dranolin.perennialcropsdivision.model.trade;

/**
 * One trader as the server sends it; tradercity is the id of its trader city.
 */
public class TraderApi {

    private String id;
    private int status;
    private String name;
    private String address;
    private String phone;
    private String tradercity;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTradercity() {
        return tradercity;
    }
}
