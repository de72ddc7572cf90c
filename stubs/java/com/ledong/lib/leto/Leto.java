// Stand-in for the Leto game SDK's Leto entry point: there is no game centre here.
package com.ledong.lib.leto;

import android.content.Context;

public class Leto {
    public static void init(Context context, String appId) {
    }

    public static void startGameCenter(Context context) {
    }
}
