// Stand-in for Tencent IM UI kit's ToastUtil. The kit toasts through the context TUIKit.init
// keeps; nothing here keeps one, so the message only goes to the log.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class ToastUtil {
    public static void toastLongMessage(String message) {
        Log.i("ToastUtil", message);
    }
}
