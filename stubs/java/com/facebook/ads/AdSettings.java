package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Facebook Audience Network's AdSettings (see MediaView): the devices named as test
 * devices are only remembered.
 */
public final class AdSettings {
    private static final Set<String> TEST_DEVICES = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // Only kept here; the SDK would also serve test ads there.
        TEST_DEVICES.add(deviceIdHash);
    }
}
