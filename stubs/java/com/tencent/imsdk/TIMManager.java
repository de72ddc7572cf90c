// Stand-in for Tencent IM's TIMManager: keeps the message listeners (which hear nothing, as there
// is no IM service), keeps the messages sent (the IM service's outbox) and answers the push-token
// upload with onError.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMOfflinePushSettings offlinePushSettings;
    /** Messages sent, oldest first. */
    public final List<TIMMessage> sent = java.util.Collections.synchronizedList(new ArrayList<>());

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(String peer, TIMMessage msg) {
        msg.setPeer(peer);
        sent.add(msg);
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(ERR_SDK_NOT_LOGGED_IN, "IM service unavailable");
        }
    }
}
