package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

/**
 * Shows the pop again, if the user turned it on, once the SDK's session is ready.
 */
public class BuzzAdPopSessionReadyReceiver extends BroadcastReceiver {
    private final Context context;

    public BuzzAdPopSessionReadyReceiver(Context context, String unitId, UserProfile userProfile) {
        this.context = context;
    }

    public void register() {
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(context, this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the broadcast's context, not the constructor's; whether the pop comes back is up to
        // restartPopIfNeeded.
        BuzzAdPop.restartPopIfNeeded(context);
    }
}
