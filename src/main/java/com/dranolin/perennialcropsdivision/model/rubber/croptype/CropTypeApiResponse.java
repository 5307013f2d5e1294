package com.dranolin.perennialcropsdivision.model.rubber.croptype;

/**
 * Reply of getUpdateCropTypeData. Nothing calls that method, so it declares no member.
 */
public class CropTypeApiResponse {
}
