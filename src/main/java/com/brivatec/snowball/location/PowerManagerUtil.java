/*
 * Eager singleton reporting whether the device is interactive, which PowerManager ties to the
 * screen being on.
 */
package com.brivatec.snowball.location;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerUtil {
    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();

    public static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
