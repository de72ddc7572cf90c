/*
 * Eager singleton that answers whether the active network is connected and is of the Wi-Fi or the
 * mobile type.
 */
package com.brivatec.snowball.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    private static final NetUtil INSTANCE = new NetUtil();

    public static NetUtil getInstance() {
        return INSTANCE;
    }

    public boolean isWifiCon(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobileAva(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false; being connected over the other type also gives false,
        // e.g. isWifiCon while on mobile data.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
