// Stand-in for Alibaba's feedback SDK FeedbackAPI, the feedback service on this machine: keeps the
// settings, opens its feedback screen (FeedbackActivity) and keeps what is sent there, with the
// user's nick, oldest first.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedbackAPI {
    private static Application application;
    private static String userNick;
    static int backIcon;
    /** Feedback sent: the user's nick and the words. */
    public static final List<Map.Entry<String, String>> sent = Collections.synchronizedList(new ArrayList<>());

    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.application = application;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void openFeedbackActivity() {
        if (application != null) {
            application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    static void send(String text) {
        sent.add(new AbstractMap.SimpleEntry<>(userNick, text));
    }
}
