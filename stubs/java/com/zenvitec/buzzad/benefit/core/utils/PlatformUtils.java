package com.zenvitec.buzzad.benefit.core.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the ad service SDK's platform helpers.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
