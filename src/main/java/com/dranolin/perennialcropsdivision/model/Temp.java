/*
 * Process-wide scratch storage of strings, all starting as the empty string. Every field is
 * public, static and non-final, so any class can read or overwrite it without an instance. Values
 * live only as long as the process and are neither persisted nor synchronized. Writers on
 * different threads can overwrite each other, and a restarted app sees empty values again.
 */
package com.dranolin.perennialcropsdivision.model;

public class Temp {
    public static String no1 ="";
    public static String no2 ="";
    public static String no3 ="";
    public static String no4 ="";
    public static String no5 ="";
    public static String no6 ="";
    public static String no7 ="";
    public static String no8 ="";
    public static String no9 ="";
    public static String no10 ="";
    /**
     * Suffixed fields run from no10_1 to no10_8 alongside the plain no10.
     */
    public static String no10_1 ="";
    public static String no10_2 ="";
    public static String no10_3 ="";
    public static String no10_4 ="";
    public static String no10_5 ="";
    public static String no10_6 ="";
    public static String no10_7 ="";
    public static String no10_8 ="";
    /**
     * The no11 group uses two-digit suffixes: the 1x to 4x rows have _1 to _3, the 5x and 6x rows
     * have only _2 and _3, and there is no plain no11.
     */
    public static String no11_11 ="";
    public static String no11_12 ="";
    public static String no11_13 ="";
    public static String no11_21 ="";
    public static String no11_22 ="";
    public static String no11_23 ="";
    public static String no11_31 ="";
    public static String no11_32 ="";
    public static String no11_33 ="";
    public static String no11_41 ="";
    public static String no11_42 ="";
    public static String no11_43 ="";
    public static String no11_52 ="";
    public static String no11_53 ="";
    public static String no11_62 ="";
    public static String no11_63 ="";
    public static String no12 ="";
    public static String no13 ="";
    public static String no14 ="";
    public static String no15 ="";
    public static String no16 ="";
    public static String no17 ="";
    public static String no17_1 ="";
    public static String no18 ="";
    public static String no19 ="";
    public static String no20 ="";
    public static String no21 ="";
    public static String no22 ="";
    public static String no23 ="";
    public static String no24 ="";
    public static String no25 ="";
    public static String no26 ="";
    public static String no27 ="";
    public static String no28 ="";
    public static String no29 ="";
    public static String no30 ="";
    public static String no31 ="";
    public static String no32 ="";
    public static String no33 ="";
    public static String no34 ="";

}
