/*
 * Reports whether the device currently has an active, connected network, using the system
 * ConnectivityManager.
 */
package com.dranolin.perennialcropsdivision.networkconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfig {
    public static Boolean getNetworkConnected(Context ctx, boolean isShowAlert) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean isNetworkAvailable = false;
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists, and that case is
        // reported as not connected.
        if (nInfo == null) {
            isNetworkAvailable = false;
        } else {
            isNetworkAvailable = nInfo.isConnected();
        }
        return isNetworkAvailable;
    }
}
