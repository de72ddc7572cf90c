// Stand-in for the Leto game SDK's LetoTrace (logging switch).
package com.mgc.leto.game.base.trace;

public class LetoTrace {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }
}
