/*
 * ORMLite-mapped record holding a generated local Id and four string columns (tradercityId, name,
 * industryitem, updatedAt), each with a getter and setter.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

public class TraderCitys {
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField
    private String tradercityId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String industryitem;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustryitem() {
        return industryitem;
    }

    public void setIndustryitem(String industryitem) {
        this.industryitem = industryitem;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTradercityId() {
        return tradercityId;
    }

    public void setTradercityId(String tradercityId) {
        this.tradercityId = tradercityId;
    }
}
