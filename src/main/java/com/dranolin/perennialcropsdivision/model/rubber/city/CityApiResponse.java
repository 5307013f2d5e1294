package com.dranolin.perennialcropsdivision.model.rubber.city;

/**
 * Reply of getUpdateCityData. Nothing calls that method, so it declares no member.
 */
public class CityApiResponse {
}
