/*
 * Checks that MMTextUtils turns Zawgyi-encoded Myanmar text into Unicode and leaves text that is
 * already Unicode as it is. One test feeds each input pair through zgToUni both ways, then a mixed
 * sentence with digits, brackets and Latin letters. The other test checks that prepareSingleView
 * rewrites a TextView's Zawgyi text in place, and that Unicode or null arguments leave the view's
 * text unchanged.
 */
package com.dranolin.perennialcropsdivision.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MMTextUtilsTest {

    private final MMTextUtils mm = new MMTextUtils(RuntimeEnvironment.getApplication());

    @Test
    public void zgToUniConvertsZawgyiAndKeepsUnicode() {
        // Each row holds a Zawgyi input and the Unicode it must become. The trailing notes name
        // the case each row covers.
        String[][] zawgyiToUnicode = {
                {"\u1031\u1000\u103A\u102C\u1004\u1039\u1038", "\u1000\u103B\u1031\u102C\u1004\u103A\u1038"}, // E, ya-pin, asat
                {"\u1031\u103B\u1015\u102C", "\u1015\u103C\u1031\u102C"},                                     // E + ya-yit before consonant
                {"\u107F\u1019\u102D\u1033\u1095\u1014\u101A\u1039", "\u1019\u103C\u102D\u102F\u1037\u1014\u101A\u103A"},
                {"\u1021\u1002\u1064\u101C\u102D\u1015\u1039", "\u1021\u1004\u103A\u1039\u1002\u101C\u102D\u1015\u103A"}, // kinzi
                {"\u101E\u1031\u1000\u1064\u1010", "\u101E\u1004\u103A\u1039\u1000\u1031\u1010"},             // kinzi + E
                {"\u1000\u1019\u107B\u102C", "\u1000\u1019\u1039\u1018\u102C"},                               // stacked consonant
                {"\u1015\u1031\u1005\u1065\u1000", "\u1015\u1005\u1039\u1005\u1031\u1000"},                   // E over a stack
                {"\u1000\u107D\u103C\u1014\u1039", "\u1000\u103B\u103D\u1014\u103A"},                   // ya-pin + wa
                {"\u1019\u103D\u103C\u1014\u1039", "\u1019\u103D\u103E\u1014\u103A"},                   // ha typed before wa
                {"\u108F\u103D\u1004\u1039\u1037", "\u1014\u103E\u1004\u1037\u103A"},                         // asat typed before dot
                {"\u1021\u101E\u1000\u1039", "\u1021\u101E\u1000\u103A"},                                     // SurvayForm1 literals
                {"\u101C\u102D\u1015\u1039\u1005\u102C", "\u101C\u102D\u1015\u103A\u1005\u102C"},
        };
        for (String[] pair : zawgyiToUnicode) {
            // The input serves as the failure message, so a failing case names itself.
            assertEquals(pair[0], pair[1], mm.zgToUni(pair[0]));
            // Converting the expected Unicode again must return it unchanged.
            assertEquals(pair[1], mm.zgToUni(pair[1]));
        }
        String unicode = "\u1000\u103B\u103D\u1014\u103A\u102F\u1015\u103A \u1019\u1014\u1039\u1010\u101C\u1031\u1038 "
                + "\u1015\u1009\u1039\u1005\u1019 \u1021\u1006\u1004\u1037\u103A(\u1042) \u101C\u1031\u1037\u101C\u102C "
                + "\u1005\u1001\u103B\u1000\u103A Font";
        // A whole Unicode sentence, including a digit in brackets and Latin text, must come
        // through unchanged.
        assertEquals(unicode, mm.zgToUni(unicode));
    }

    @Test
    public void prepareSingleViewShowsZawgyiLiteralsAsUnicode() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Both this input and the expected text start with a space, so the conversion must keep
        // it.
        String large = " \u1021\u107e\u1000\u102e\u1038"; // LanguageSettingActivity's Zawgyi literal
        view.setText(large);
        mm.prepareSingleView(large, view);
        assertEquals(" \u1021\u1000\u103C\u102E\u1038", view.getText().toString());

        // The view holds Unicode text. Neither a Unicode argument nor a null to either prepare
        // method may change it or throw.
        view.setText(" \u1021\u101E\u1031\u1038");
        mm.prepareSingleView("\u1021\u101E\u1031\u1038", view); // Unicode: left alone
        mm.prepareSingleView(null, view);
        mm.prepareUnicodeView(null, view);
        assertEquals(" \u1021\u101E\u1031\u1038", view.getText().toString());
    }
}
