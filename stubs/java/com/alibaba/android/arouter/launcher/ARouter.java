// Stand-in for ARouter's ARouter entry point. The served arouter-api needs the old support-v4
// library, an init call and generated route tables, none of which this app has; here build()
// makes a Postcard whose navigation finds no route.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
