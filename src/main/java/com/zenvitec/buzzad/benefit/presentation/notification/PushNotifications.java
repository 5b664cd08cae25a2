/*
 * Has one entry point, post, which creates the notification channel if needed, builds a
 * notification that opens the app when tapped and closes itself, and posts it under the given id.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzad.benefit.notification.R;

/**
 * Posts the push notifications on the SDK's channel; a tap opens the app.
 */
final class PushNotifications {
    /**
     * These ids also serve as PendingIntent request codes, and a new post replaces an earlier one
     * with the same id; LaunchActivityLifecycleObserver cancels SCHEDULED_PUSH_ID.
     */
    static final int SCHEDULED_PUSH_ID = 7001;
    static final int REWARD_ID = 7002;
    private static final String CHANNEL_ID = "BuzzAdBenefitPush";

    private PushNotifications() {
    }

    static void post(Context context, int id, int smallIcon, CharSequence title, CharSequence text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26); the lookup makes sure the channel is
        // created once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bz_notiplus_channel_name_default), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Without a launch activity the notification is still posted, just without a tap action.
        if (launchIntent != null) {
            // Using the id as request code gives each notification its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes an existing one with the same code.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(id, builder.build());
    }
}
