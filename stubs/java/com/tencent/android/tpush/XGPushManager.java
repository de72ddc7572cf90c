// Stand-in for Tencent XG push's XGPushManager: there is no push service, so registering answers
// onFail at once and no notification was ever clicked.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    public static final int ERROR_NO_SERVICE = -1;

    private static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "push service unavailable");
        }
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "push service unavailable");
        }
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
