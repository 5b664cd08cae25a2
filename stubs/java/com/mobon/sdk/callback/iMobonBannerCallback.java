package com.mobon.sdk.callback;

/** Stand-in for the Mobon SDK (not served): a banner's load and click events. */
public interface iMobonBannerCallback {
    void onLoadedAdInfo(boolean isSuccess, String errorMsg);

    void onAdClicked();
}
