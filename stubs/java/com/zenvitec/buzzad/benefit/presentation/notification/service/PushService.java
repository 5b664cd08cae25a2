package com.zenvitec.buzzad.benefit.presentation.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad service's push schedule service. The schedule lives in the app's store and
 * the periodic worker reads it, so the service only keeps running.
 */
public abstract class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
