// Stand-in for Tencent IM UI kit's TUIKit entry point: there is no IM service, so login answers
// onError.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (callback != null) {
            callback.onError("TUIKit", ERR_SDK_NOT_INITIALIZED, "IM service unavailable");
        }
    }
}
