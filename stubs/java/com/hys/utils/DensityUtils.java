// Stand-in for com.hys.utils DensityUtils (served by no registry): dp to pixels.
package com.hys.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
