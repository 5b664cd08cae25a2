package com.zenvitec.lib.buzzsettingsmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad service's settings monitor: watches one system setting while its screen is
 * open and, once it is granted, brings back the given activity with a result under its request
 * code.
 */
public abstract class SettingsMonitor {
    public static final String KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT";
    public static final String KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE";

    protected final Context context;
    private final Class<? extends Activity> returnActivity;
    private final int requestCode;

    protected SettingsMonitor(Activity activity, Class<? extends Activity> returnActivity, int requestCode) {
        this.context = activity.getApplicationContext();
        this.returnActivity = returnActivity;
        this.requestCode = requestCode;
    }

    protected abstract boolean isGranted();

    void returnToActivity() {
        context.startActivity(new Intent(context, returnActivity)
                .putExtra(KEY_SETTINGS_RESULT, true)
                .putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
