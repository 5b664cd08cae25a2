package com.zenvitec.buzzad.benefit.presentation.notification.service;

import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;

/**
 * Stand-in for the ad service's control of the push schedule service. The service's update work
 * is not rebuilt: it needs no updating here.
 */
public class PushServiceUseCase {
    private final Class<? extends PushService> serviceClass;

    public PushServiceUseCase(Class<? extends PushService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public boolean isServiceStartNeeded(Context context) {
        return !PlatformUtils.isServiceRunning(context, serviceClass.getName());
    }

    public void startService(Context context) {
        context.startService(new Intent(context, serviceClass));
    }

    public void stopService(Context context) {
        context.stopService(new Intent(context, serviceClass));
    }

    public void enqueueServiceUpdateWork(Context context) {
    }

    public void cancelServiceUpdateWork(Context context) {
    }
}
