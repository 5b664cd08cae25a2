/*
 * Accepts only its own action and posts the reward notification, using the icon from the config
 * extra and putting the reward amount into the text.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.core.utils.AppUtils;
import com.zenvitec.buzzad.benefit.notification.R;

/**
 * Shows the reward notification that BuzzAdPush.showRewardNotification asks for.
 */
public class PushNotificationReceiver extends BroadcastReceiver {
    private static final String ACTION_SHOW_REWARD_NOTIFICATION = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_SHOW_REWARD_NOTIFICATION";
    private static final String EXTRA_REWARD = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD";
    private static final String EXTRA_REWARD_NOTIFICATION_CONFIG = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD_NOTIFICATION_CONFIG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast reaching this receiver is ignored.
        if (!ACTION_SHOW_REWARD_NOTIFICATION.equals(intent.getAction())) {
            return;
        }
        RewardNotificationConfig config = (RewardNotificationConfig) intent.getSerializableExtra(EXTRA_REWARD_NOTIFICATION_CONFIG);
        // A missing reward extra reads as 0.
        int reward = intent.getIntExtra(EXTRA_REWARD, 0);
        // Posted under REWARD_ID, so a new reward notice replaces one still on the bar.
        PushNotifications.post(context, PushNotifications.REWARD_ID, config.getSmallIcon(), AppUtils.getApplicationName(context),
                context.getString(R.string.bz_notiplus_reward_notification_message_template, reward));
    }
}
