package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the cropprices table. The helper creates it; no screen reads or writes it yet.
 */
@DatabaseTable(tableName = "cropprices")
public class CropPrices {

    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String croppriceId;

    @DatabaseField
    private String croptype;

    @DatabaseField
    private String city;

    @DatabaseField
    private String unit;

    @DatabaseField
    private String price;

    @DatabaseField
    private String marketinfoId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }
}
