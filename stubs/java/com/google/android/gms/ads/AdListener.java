package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served): the banner events an AdView reports. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
