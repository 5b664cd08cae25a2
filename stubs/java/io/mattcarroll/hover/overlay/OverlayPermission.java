package io.mattcarroll.hover.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the hover library's overlay-permission helper (no longer served): the intent that
 * opens the system's "draw over other apps" setting for this app.
 */
public final class OverlayPermission {
    private OverlayPermission() {
    }

    public static Intent createIntentToRequestOverlayPermission(Activity activity) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
    }
}
