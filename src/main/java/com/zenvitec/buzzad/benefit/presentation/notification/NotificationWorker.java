/*
 * Each run checks the push settings against the current local hour and posts the scheduled push at
 * most once per hour slot. The last posted slot is kept in preferences, so further runs in the
 * same hour skip posting. Every run returns success, so WorkManager never retries it.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.utils.AppUtils;
import com.zenvitec.buzzad.benefit.notification.R;

import java.util.Calendar;

/**
 * The scheduled push: run periodically, it posts the push once in each hour the user chose, while
 * push is on. An app may extend it.
 */
public class NotificationWorker extends Worker {
    /**
     * Holds the year-day-hour key of the last posted push.
     */
    private static final String KEY_LAST_PUSH_SLOT = "push-last-slot";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        PreferenceStore preferenceStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        PushRepository repository = new PushRepository(preferenceStore, new PushHourParser(context));
        Calendar now = Calendar.getInstance();
        // Year, day of year and hour of the local clock: hour 9 of day 45 gives year-45-9, so two
        // runs in that hour share one key.
        String slot = now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR) + "-" + now.get(Calendar.HOUR_OF_DAY);
        // Unset or empty push hours never match, so nothing is posted until the user picks hours.
        if (repository.isPushEnabled()
                && repository.getPushHours().contains(now.get(Calendar.HOUR_OF_DAY))
                && !slot.equals(preferenceStore.get(KEY_LAST_PUSH_SLOT, String.class))) {
            // Saved before posting, so this slot counts as used from here on.
            preferenceStore.set(KEY_LAST_PUSH_SLOT, slot);
            String appName = AppUtils.getApplicationName(context);
            PushNotifications.post(context, PushNotifications.SCHEDULED_PUSH_ID, R.drawable.benefit_notiplus_dialog_image_logo,
                    context.getString(R.string.bz_notiplus_notification_title_template, appName),
                    context.getString(R.string.bz_notiplus_notification_action_cta_template, appName));
        }
        return Result.success();
    }
}
