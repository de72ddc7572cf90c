// Stand-in for Tencent XG push's XGPushConfig: the settings calls do nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    /**
     * The real call enables debug logging, while this stub ignores the flag.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static void resetHuaweiBadgeNum(Context context) {
    }
}
