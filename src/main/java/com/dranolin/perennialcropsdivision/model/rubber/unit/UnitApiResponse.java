package com.dranolin.perennialcropsdivision.model.rubber.unit;

/**
 * Reply of getUpdateUnitData. Nothing calls that method, so it declares no member.
 */
public class UnitApiResponse {
}
