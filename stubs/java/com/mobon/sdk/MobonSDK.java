package com.mobon.sdk;

import android.content.Context;

/** Stand-in for the Mobon SDK (not served): set up once with the app's media code. */
public class MobonSDK {
    public MobonSDK(Context context, String mediaCode) {
    }
}
