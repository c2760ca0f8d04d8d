/*
 * Answers two questions from ConnectivityManager.getActiveNetworkInfo: whether any network is
 * connected, and whether that network is Wi-Fi. Both go through activeNetwork, so a missing
 * service and a missing network both count as offline.
 */
package com.lannoria.shareAD.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Questions about the ConnectivityManager's active network.
 */
public final class NetworkUtil {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null, and getActiveNetworkInfo gives null when there is no
        // default network; either way both public methods return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
