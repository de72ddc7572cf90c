/*
 * A helper that makes an activity's window see-through.
 */
package com.brivatec.snowball.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

public class DUtils {
    /** Lets the activity below show through this one. */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setTranslucent is called only on Android 11 and newer; older versions get only the
        // transparent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
