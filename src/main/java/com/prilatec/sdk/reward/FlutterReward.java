package com.prilatec.sdk.reward;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter listener channel of a reward ad. This build bundles no reward network, so the channel
 * is opened and nothing is sent on it; no reward is ever granted.
 */
public class FlutterReward {
    private MethodChannel mChannel;

    public FlutterReward(Activity activity) {
    }

    public void initChannel(BinaryMessenger messenger, String channelName) {
        // No handler is set on the channel. Keeping it in mChannel ties its lifetime to this
        // object.
        mChannel = new MethodChannel(messenger, channelName);
    }
}
