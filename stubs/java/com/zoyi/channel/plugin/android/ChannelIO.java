package com.zoyi.channel.plugin.android;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the Channel.io chat plug-in (not served by any registry): the plug-in boots for a
 * plug-in key that its service knows; this stand-in knows none, so a boot fails and the SDK falls
 * back to its own suggestion path. Nothing is sent anywhere.
 */
public final class ChannelIO {
    private static boolean booted;

    private ChannelIO() {
    }

    public static void initialize(Application application) {
    }

    public static boolean isBooted() {
        return booted;
    }

    public static void boot(ChannelPluginSettings settings, Profile profile, OnBootListener listener) {
        booted = false;
        if (listener != null) listener.onCompletion(ChannelPluginCompletionStatus.NOT_INITIALIZED, null);
    }

    public static void open(Activity activity) {
    }

    public static void shutdown() {
        booted = false;
    }
}
