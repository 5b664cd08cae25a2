/*
 * Acts only on ACTION_USER_PRESENT, which the platform sends once the keyguard is gone, and passes
 * the receiving context to restartPopIfNeeded; any other action reaching it is ignored.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the pop again when the user unlocks the device.
 */
public class PopReceiver extends BroadcastReceiver {
    private final String unitId;

    public PopReceiver(Context context, String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            BuzzAdPop.restartPopIfNeeded(context);
        }
    }
}
