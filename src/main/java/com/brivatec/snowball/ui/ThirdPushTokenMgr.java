/*
 * Registers a phone maker's push token with Tencent IM so that offline messages can arrive through
 * that maker's push service. A single instance comes from a holder class that is created on the
 * first getInstance call. The device brand decides which numeric ID is sent with the token.
 */
package com.brivatec.snowball.ui;

import android.text.TextUtils;
import android.util.Log;

import com.brivatec.snowball.SnowApp;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

/**
 * 厂商推送TOKEN相关类
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "onRecvUsesig";

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    }

    /**
     * 设置第三方推送token给腾讯云IM，这样离线消息才能通过第三方推送下发
     */
    public void setPushTokenToTIM(String token) {
        if (TextUtils.isEmpty(token)) {
            Log.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        // Huawei, Xiaomi and Vivo get fixed IDs; other brands return without registering.
        TIMOfflinePushToken param = null;
        if (IMFunc.isBrandHuawei()) {
            param = new TIMOfflinePushToken(14838L, token);
            // Only the Huawei branch also resets the badge count through XGPushConfig.
            XGPushConfig.resetHuaweiBadgeNum(SnowApp.mInstance);
        } else if(IMFunc.isBrandXiaoMi()) {
            param = new TIMOfflinePushToken(14864L, token);
        } else if(IMFunc.isBrandVivo()) {
            param = new TIMOfflinePushToken(14865L, token);
        } else {
            return;
        }

        // The result is only logged; failures are not retried or reported.
        TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "setOfflinePushToken success");
            }
        });
    }
}
