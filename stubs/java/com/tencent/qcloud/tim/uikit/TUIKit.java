// Stand-in for Tencent IM UI kit's TUIKit entry point: login with a user's signature logs the user
// in to the IM stand-in (TIMManager) and answers onSuccess; with no signature it answers onError.
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (userid == null || userid.isEmpty() || usersig == null || usersig.isEmpty()) {
            if (callback != null) callback.onError("TUIKit", ERR_SDK_NOT_INITIALIZED, "no user signature");
            return;
        }
        TIMManager.getInstance().login(userid);
        if (callback != null) callback.onSuccess(null);
    }
}
