// Stand-in for ARouter's Postcard: a route path and its extras.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() { return path; }
    public Bundle getExtras() { return extras; }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** No route table is built into the app (it has no @Route pages), so nothing is opened. */
    public Object navigation(Context context) {
        Log.w("ARouter", "There is no route matched, path = " + path);
        return null;
    }
}
