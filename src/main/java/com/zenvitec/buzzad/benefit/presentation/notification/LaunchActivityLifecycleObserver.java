/*
 * Watches activity creation and, when the created activity is the app's launcher activity, cancels
 * the scheduled push notification; the other lifecycle callbacks do nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

/**
 * Once the app is opened from its launcher, its scheduled push is no longer needed: it is taken
 * off the notification bar.
 */
public class LaunchActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    @Inject
    public LaunchActivityLifecycleObserver() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Null when the package declares no launcher activity, and then nothing is cancelled.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Runs on every creation, including recreation after a configuration change; cancelling a
        // notification that is not shown has no effect.
        if (launchIntent != null && launchIntent.getComponent() != null
                && launchIntent.getComponent().getClassName().equals(activity.getClass().getName())) {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PushNotifications.SCHEDULED_PUSH_ID);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
