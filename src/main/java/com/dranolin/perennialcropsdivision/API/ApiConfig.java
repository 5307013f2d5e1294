/*
 * Keeps one changeable base address for the program's web service calls.
 */
package com.dranolin.perennialcropsdivision.API;

public class ApiConfig {
    public static String URL="https://crops-api.example/api/v1/";
}
