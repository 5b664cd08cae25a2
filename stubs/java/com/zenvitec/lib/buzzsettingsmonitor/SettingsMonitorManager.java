package com.zenvitec.lib.buzzsettingsmonitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's settings monitor manager: opens a settings screen and checks the
 * setting once a second for a minute; when it is granted the monitor returns to its activity.
 */
public class SettingsMonitorManager {
    private static final long INTERVAL_MILLIS = 1000L;
    private static final int MAX_CHECKS = 60;

    public void openSettingsActivity(SettingsMonitor monitor, Activity activity, Intent settingsIntent) {
        activity.startActivity(settingsIntent);
        check(new Handler(Looper.getMainLooper()), monitor, MAX_CHECKS);
    }

    private void check(Handler handler, SettingsMonitor monitor, int remaining) {
        handler.postDelayed(() -> {
            if (monitor.isGranted()) {
                monitor.returnToActivity();
            } else if (remaining > 1) {
                check(handler, monitor, remaining - 1);
            }
        }, INTERVAL_MILLIS);
    }
}
