/*
 * Reports whether the device has an active network that is connected. Despite its name, it
 * registers for no broadcasts and is only a static helper.
 */
package com.zentera.toeicword;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state lookups for the screens that need a connection.
 */
public class NetworkChangeReceiver {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end in false rather than an
        // exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
