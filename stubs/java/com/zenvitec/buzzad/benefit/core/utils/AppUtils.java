package com.zenvitec.buzzad.benefit.core.utils;

import android.content.Context;

/**
 * Stand-in for the ad service SDK's app helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
