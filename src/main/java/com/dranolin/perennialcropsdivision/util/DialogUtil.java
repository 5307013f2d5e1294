/*
 * Holds a static alert-dialog entry point taking an Activity and a message.
 */
package com.dranolin.perennialcropsdivision.util;

import android.app.Activity;

public class DialogUtil {

    public static void showAlertDialog(Activity context, String message) {
    }
}
