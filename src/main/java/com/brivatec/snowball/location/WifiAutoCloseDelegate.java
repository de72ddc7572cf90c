package com.brivatec.snowball.location;

import android.content.Context;

/**
 * Watches for fixes failing while the screen is off and Wi-Fi is dropped. The app takes no action
 * on it beyond the keep-alive notification, so it reports itself not usable and the service skips
 * the callbacks.
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {
    @Override
    public void initOnServiceStarted(Context context) {
    }

    @Override
    public boolean isUseful(Context context) {
        return false;
    }

    @Override
    public void onLocateSuccess(Context context, boolean paused, boolean firstMonitor) {
    }

    @Override
    public void onLocateFail(Context context, int errCode, boolean paused, boolean firstMonitor) {
    }
}
