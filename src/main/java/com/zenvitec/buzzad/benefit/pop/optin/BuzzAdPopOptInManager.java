/*
 * Stores the opt-in flag under one data-store key and combines it with the hover library's
 * overlay-permission check.
 */
package com.zenvitec.buzzad.benefit.pop.optin;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import javax.inject.Inject;

import io.mattcarroll.hover.overlay.OverlayPermission;

/**
 * Keeps whether the user turned the pop on ("enabled-pop").
 */
public class BuzzAdPopOptInManager {
    private static final String KEY_ENABLED_POP = "enabled-pop";

    private final DataStore dataStore;

    @Inject
    public BuzzAdPopOptInManager(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public boolean isPopEnabled() {
        // Boolean.TRUE.equals makes a missing or null value count as off, so the pop stays
        // disabled until enablePop has run.
        return Boolean.TRUE.equals(dataStore.get(KEY_ENABLED_POP, Boolean.class));
    }

    public void enablePop() {
        dataStore.set(KEY_ENABLED_POP, true);
    }

    public void disablePop() {
        dataStore.set(KEY_ENABLED_POP, false);
    }

    public boolean isPopEnabledAndHasPermission(Context context) {
        // The flag is checked first, and the permission check runs only when the flag is on.
        return isPopEnabled() && OverlayPermission.hasRuntimePermissionToDrawOverlay(context);
    }
}
