// Stand-in for Tencent IM's TIMManager, the IM service on this machine: keeps the logged-in user,
// the message listeners (which hear nothing: on one machine the logged-in user sent every message)
// and every message sent, with its sender and peer, so that each conversation's messages are there
// both ways; answers the push-token upload with onError (there is no offline push service).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMOfflinePushSettings offlinePushSettings;
    private String loginUser = "";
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

    public void login(String user) {
        loginUser = user;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void sendMessage(String peer, TIMMessage msg) {
        msg.setPeer(peer);
        msg.setSender(loginUser);
        sent.add(msg);
    }

    /** The logged-in user's conversation with a user (both ways) or in a group, oldest first. */
    public List<TIMMessage> getMessages(String peer, boolean group) {
        List<TIMMessage> out = new ArrayList<>();
        synchronized (sent) {
            for (TIMMessage m : sent) {
                if (group ? m.getPeer().equals(peer)
                        : m.getPeer().equals(peer) && m.getSender().equals(loginUser)
                        || m.getPeer().equals(loginUser) && m.getSender().equals(peer)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(ERR_SDK_NOT_LOGGED_IN, "no offline push service");
        }
    }
}
