package com.zenvitec.lib.config;

import android.content.Context;

import io.reactivex.Completable;

/**
 * Stand-in for the ad service's remote config client. The service holds no entries for this app,
 * so an update completes with nothing new and every key reads its default.
 */
public class RemoteConfig {

    public RemoteConfig(Context context, ConfigParams configParams) {
    }

    public Completable update() {
        return Completable.complete();
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
