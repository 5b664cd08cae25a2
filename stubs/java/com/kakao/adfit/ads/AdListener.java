package com.kakao.adfit.ads;

/**
 * Stand-in for Kakao AdFit's banner ad listener (the AdFit SDK is served by no registry here).
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
