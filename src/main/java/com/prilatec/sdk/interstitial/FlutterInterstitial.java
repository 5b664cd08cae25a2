package com.prilatec.sdk.interstitial;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter listener channel of an interstitial ad. This build bundles no interstitial network, so
 * the channel is opened and nothing is sent on it.
 */
public class FlutterInterstitial {
    private MethodChannel mChannel;

    public FlutterInterstitial(Activity activity) {
    }

    public void initChannel(BinaryMessenger messenger, String channelName) {
        // No handler is set on the channel. Keeping it in mChannel ties its lifetime to this
        // object.
        mChannel = new MethodChannel(messenger, channelName);
    }
}
