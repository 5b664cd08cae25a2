package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served): process-wide settings, which its test banners do not read. */
public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
