/*
 * Maps one state onto a row of the states table through ORMLite, holding the server's stateId, a
 * name and the marketinfoId string of its market-info entry. It stores no image, unlike its
 * sibling tables.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the states table; marketinfoId is the parent market-info entry.
 */
@DatabaseTable(tableName = "states")
public class States {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    /**
     * The server's id, kept apart from the generated Id, which ORMLite sets only when the row is
     * created.
     */
    @DatabaseField
    private String stateId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String marketinfoId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMarketinfoId(String marketinfoId) {
        this.marketinfoId = marketinfoId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
