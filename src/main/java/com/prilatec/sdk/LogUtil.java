package com.prilatec.sdk;

import android.util.Log;

/**
 * The SDK's debug log: written only while Common.isDEBUG(), tagged with the network (its code) or
 * the part that writes it.
 */
public class LogUtil {
    /**
     * The caller builds msg even when debug logging is off.
     */
    public static void write_Log(String tag, String msg) {
        if (Common.isDEBUG()) {
            Log.d(Common.LOG_NAME, tag + " : " + msg);
        }
    }
}
