// Stand-in for Tencent Bugly's Bugly entry point: crash reporting is off, init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
