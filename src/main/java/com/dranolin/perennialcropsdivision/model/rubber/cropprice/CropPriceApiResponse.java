/*
 * Shared by three calls. When the reply lacks these keys, success is false and data is null, so an
 * empty result and a missing one differ only in data being null.
 */
package com.dranolin.perennialcropsdivision.model.rubber.cropprice;

import java.util.List;

/**
 * Reply of getLatestCropPrice, getSearchCropPriceData and getUpdateCropPriceData.
 */
public class CropPriceApiResponse {

    private boolean success;
    private List<CropPriceApi> data;

    public boolean getSuccess() {
        return success;
    }

    public List<CropPriceApi> getData() {
        return data;
    }
}
