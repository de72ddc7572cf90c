// Stand-in for Alibaba's feedback SDK FeedbackAPI: keeps the settings; there is no feedback
// service, so opening the feedback screen does nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    private static String userNick;
    private static int backIcon;

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void openFeedbackActivity() {
    }
}
