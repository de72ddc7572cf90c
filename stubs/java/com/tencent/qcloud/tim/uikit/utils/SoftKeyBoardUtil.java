// Stand-in for Tencent IM UI kit's SoftKeyBoardUtil. The kit hides the keyboard through the
// context TUIKit.init keeps; nothing here keeps one, so there is no keyboard to hide.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.IBinder;

public class SoftKeyBoardUtil {
    public static void hideKeyBoard(IBinder token) {
    }
}
