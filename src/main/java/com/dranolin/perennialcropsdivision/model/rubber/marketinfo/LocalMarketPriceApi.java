package com.dranolin.perennialcropsdivision.model.rubber.marketinfo;

/**
 * One local market price. Only its type is used, in a list nothing fills, so it declares no member.
 */
public class LocalMarketPriceApi {
}
