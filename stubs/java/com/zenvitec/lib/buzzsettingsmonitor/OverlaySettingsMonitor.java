package com.zenvitec.lib.buzzsettingsmonitor;

import android.app.Activity;

import io.mattcarroll.hover.overlay.OverlayPermission;

/**
 * Stand-in for the ad service's monitor of the "display over other apps" setting.
 */
public class OverlaySettingsMonitor extends SettingsMonitor {

    public OverlaySettingsMonitor(Activity activity, Class<? extends Activity> returnActivity, int requestCode) {
        super(activity, returnActivity, requestCode);
    }

    @Override
    protected boolean isGranted() {
        return OverlayPermission.hasRuntimePermissionToDrawOverlay(context);
    }
}
