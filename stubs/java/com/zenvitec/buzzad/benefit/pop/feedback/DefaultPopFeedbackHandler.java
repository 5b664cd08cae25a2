package com.zenvitec.buzzad.benefit.pop.feedback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the pop module's reward feedback: a toast with the reward.
 */
public class DefaultPopFeedbackHandler {

    public void notifyFeedLaunchReward(Context context, View view, boolean canUseSnackbar, int reward) {
        Toast.makeText(context, "+" + reward, Toast.LENGTH_SHORT).show();
    }

    public void notifyNativeAdReward(Context context, View view, boolean canUseSnackbar, int reward) {
        Toast.makeText(context, "+" + reward, Toast.LENGTH_SHORT).show();
    }
}
