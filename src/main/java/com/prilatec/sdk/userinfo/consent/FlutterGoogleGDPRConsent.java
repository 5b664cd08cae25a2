package com.prilatec.sdk.userinfo.consent;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter listener channel of Google's consent form (fixed name). This build bundles no consent
 * form, so the channel is opened and nothing is sent on it.
 */
public class FlutterGoogleGDPRConsent {
    private MethodChannel mChannel;

    public FlutterGoogleGDPRConsent(Activity activity) {
    }

    public void initChannel(BinaryMessenger messenger) {
        // Unlike the other channels, the name is fixed here, so the Dart side must open this exact
        // name.
        mChannel = new MethodChannel(messenger, "com.bidmad.sdk.GoogleGDPR/Flutter");
    }
}
