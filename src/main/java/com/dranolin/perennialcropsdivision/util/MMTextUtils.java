package com.dranolin.perennialcropsdivision.util;

import android.content.Context;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Myanmar text: the app's literals and typed text may be Zawgyi-encoded (Zawgyi reuses U+1000-U+109F
 * with its own meanings and stores characters in visual order), server data is Unicode. Views are
 * made to show Unicode; Unicode text always passes through unchanged.
 */
public class MMTextUtils {

    /** A Myanmar consonant (with great sa). */
    private static final String C = "[\u1000-\u1021\u103F]";

    /** Signs of Zawgyi that Burmese Unicode text cannot contain in these places. */
    private static final Pattern ZAWGYI = Pattern.compile(
            "[\u1033\u1034\u105A\u1060-\u1097]"              // Zawgyi glyph variants (Burmese Unicode leaves these unused)
            + "|\u1039(?![\u1000-\u1021])"                  // Zawgyi asat: a Unicode virama is always followed by a consonant
            + "|(?<![\u1000-\u1021\u103F\u103B-\u103E\u1031])\u1031" // E typed before its consonant (a doubled E is a typo)
            + "|(?<![\u1000-\u1021\u103F])\u103B");          // Zawgyi medial RA typed before its consonant

    /** Consonant, virama, consonant: in Unicode a stack; in Zawgyi an asat and the next syllable. */
    private static final Pattern STACK = Pattern.compile("([\u1000-\u1021])\u1039(?=([\u1000-\u1021]))");

    /** Zawgyi code point -> Unicode text, each applied once, all at the same time. */
    private static final Map<Character, String> CODE_POINTS = new HashMap<Character, String>();

    static {
        // vowels, asat and medials that sit on other code points in Zawgyi
        map("\u1033", "\u102F");
        map("\u1034", "\u1030");
        map("\u1039", "\u103A");
        map("\u103A\u107D", "\u103B");                                 // medial YA (ya-pin), normal and short
        map("\u103B\u107E\u107F\u1080\u1081\u1082\u1083\u1084", "\u103C"); // medial RA (ya-yit), its widths and heights
        map("\u103C", "\u103D");                                       // medial WA
        map("\u103D\u1087", "\u103E");                                 // medial HA, normal and short
        map("\u108A", "\u103D\u103E");
        map("\u1088", "\u103E\u102F");
        map("\u1089", "\u103E\u1030");
        map("\u1094\u1095", "\u1037");
        map("\u105A", "\u102B\u103A");
        map("\u108E", "\u102D\u1036");
        // kinzi joined with a vowel: U+1064 stays as a marker until it is moved before its consonant
        map("\u108B", "\u1064\u102D");
        map("\u108C", "\u1064\u102E");
        map("\u108D", "\u1064\u1036");
        // letter variants
        map("\u106A", "\u1009");
        map("\u106B", "\u100A");
        map("\u108F", "\u1014");
        map("\u1090", "\u101B");
        map("\u1086", "\u103F");
        // stacked (subjoined) consonants: virama + consonant
        String[] stacked = {"\u1060\u1000", "\u1061\u1001", "\u1062\u1002", "\u1063\u1003", "\u1065\u1005",
                "\u1066\u1006", "\u1067\u1006", "\u1068\u1007", "\u1069\u1008", "\u106C\u100B", "\u106D\u100C",
                "\u1070\u100F", "\u1071\u1010", "\u1072\u1010", "\u1073\u1011", "\u1074\u1011", "\u1075\u1012",
                "\u1076\u1013", "\u1077\u1014", "\u1078\u1015", "\u1079\u1016", "\u107A\u1017", "\u107B\u1018",
                "\u1093\u1018", "\u107C\u1019", "\u1085\u101C"};
        for (String pair : stacked) {
            map(pair.substring(0, 1), "\u1039" + pair.charAt(1));
        }
        map("\u1096", "\u1039\u1010\u103D");
        // a consonant and the consonant stacked under it in one glyph
        map("\u106E", "\u100D\u1039\u100D");
        map("\u106F", "\u100D\u1039\u100E");
        map("\u1091", "\u100F\u1039\u100D");
        map("\u1092", "\u100B\u1039\u100C");
        map("\u1097", "\u100B\u1039\u100B");
    }

    /**
     * Applied in order to the mapped text: fix letters by context, then move what Zawgyi stores in
     * visual order into Unicode order (kinzi, consonant, stack, medials Y R W H, E, vowels, tones).
     */
    private static final String[][] RULES = {
            {"\u1025(?=[\u103A\u102C])", "\u1009"},                         // U with asat or aa is the letter NYA
            {"\u1025\u102E", "\u1026"},                                      // U + ii is UU
            {"(?<![\u1040-\u1049])\u1040(?=[\u102B-\u1030\u1032-\u103E])|(?<=\u1031)\u1040", "\u101D"}, // digit zero typed for WA
            {"([\u1031\u103C]*)(" + C + ")\u1064", "\u1004\u103A\u1039$1$2"}, // kinzi goes before its consonant
            {"\u103C\u1031", "\u1031\u103C"},                                // typed as RA + E: make it E + RA
            {"\u103C(" + C + "(?:\u1039" + C + ")?)", "$1\u103C"},           // medial RA after the consonant (and its stack)
            {"\u1031(" + C + "(?:\u1039" + C + ")?[\u103B-\u103E]*)", "$1\u1031"}, // E after consonant, stack, medials
            {"([\u102F\u1030])([\u102D\u102E\u1032])", "$2$1"},              // upper vowel before lower vowel
            {"\u1036([\u102D-\u1030\u1032])", "$1\u1036"},                   // anusvara after the vowels
            {"\u1037([\u102B-\u1030\u1032\u1036]+)", "$1\u1037"},            // dot below after vowels and anusvara
            {"\u103A\u1037", "\u1037\u103A"},                                // asat after dot below
    };

    private static final Pattern[] RULE_PATTERNS = new Pattern[RULES.length];

    static {
        for (int i = 0; i < RULES.length; i++) {
            RULE_PATTERNS[i] = Pattern.compile(RULES[i][0]);
        }
    }

    /** The context is not needed: conversion uses no resources. Kept for the callers' signature. */
    public MMTextUtils(Context context) {
    }

    /**
     * Shows {@code text}, which the caller has already set on the view, as Unicode. Zawgyi text is
     * replaced by its conversion (keeping anything the caller put around it); Unicode text and a null
     * text leave the view as it is.
     */
    public void prepareSingleView(String text, TextView view) {
        if (text == null || !isZawgyi(text)) {
            return;
        }
        String unicode = convert(text);
        String shown = view.getText().toString();
        view.setText(shown.contains(text) ? shown.replace(text, unicode) : unicode);
    }

    /** Shows text that is already Unicode (server data); null leaves the view as it is. */
    public void prepareUnicodeView(String text, TextView view) {
        if (text != null && !view.getText().toString().contains(text)) {
            view.setText(text);
        }
    }

    /** Converts Zawgyi text to Unicode; text that is not Zawgyi (or null) comes back unchanged. */
    public String zgToUni(String text) {
        return text == null || !isZawgyi(text) ? text : convert(text);
    }

    /** True when the text holds a sign or sequence that only Zawgyi produces. */
    private static boolean isZawgyi(String text) {
        if (ZAWGYI.matcher(text).find()) {
            return true;
        }
        // Unicode stacks pair letters of one row (k, c, tt, t, p) or a letter with itself.
        Matcher m = STACK.matcher(text);
        while (m.find()) {
            char upper = m.group(1).charAt(0), lower = m.group(2).charAt(0);
            if (upper != lower && (row(upper) < 0 || row(upper) != row(lower))) {
                return true;
            }
        }
        return false;
    }

    private static String convert(String text) {
        StringBuilder mapped = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            String unicode = CODE_POINTS.get(text.charAt(i));
            mapped.append(unicode != null ? unicode : String.valueOf(text.charAt(i)));
        }
        String result = mapped.toString();
        for (int i = 0; i < RULES.length; i++) {
            result = RULE_PATTERNS[i].matcher(result).replaceAll(RULES[i][1]);
        }
        return sortMedials(result);
    }

    /** Puts each run of medials in Unicode order: Y, R, W, H (U+103B..U+103E). */
    private static String sortMedials(String text) {
        char[] chars = text.toCharArray();
        int start = 0;
        while (start < chars.length) {
            int end = start;
            while (end < chars.length && chars[end] >= '\u103B' && chars[end] <= '\u103E') {
                end++;
            }
            Arrays.sort(chars, start, end);
            start = end + 1;
        }
        return new String(chars);
    }

    /** Row of a stop or nasal: 0 for k, 1 for c (with NYA), 2 for tt, 3 for t, 4 for p; -1 otherwise. */
    private static int row(char c) {
        if (c == '\u100A') {
            return 1;
        }
        if (c < '\u100A') {
            return (c - '\u1000') / 5;
        }
        return c <= '\u1019' ? (c - '\u100B') / 5 + 2 : -1;
    }

    private static void map(String zawgyi, String unicode) {
        for (char c : zawgyi.toCharArray()) {
            CODE_POINTS.put(c, unicode);
        }
    }
}
