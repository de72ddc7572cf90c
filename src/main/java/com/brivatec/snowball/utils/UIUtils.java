/*
 * Tells whether the current configuration has night mode on.
 */
package com.brivatec.snowball.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UIUtils {
    public static boolean getDarkModeStatus(Context context) {
        // The mask strips the UI type bits and leaves only the night bits.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
