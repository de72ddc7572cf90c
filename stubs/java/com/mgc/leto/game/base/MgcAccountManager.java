// Stand-in for the Leto game SDK's MgcAccountManager: no game service, so syncing answers onFail.
package com.mgc.leto.game.base;

import android.content.Context;

import com.mgc.leto.game.base.listener.SyncUserInfoListener;

public class MgcAccountManager {
    public static void syncAccount(Context context, String userId, String mobile, String nickname,
                                   String avatar, boolean showLoading, SyncUserInfoListener listener) {
        if (listener != null) {
            listener.onFail("-1", "game service unavailable");
        }
    }
}
