package com.fsn.cauly;

/** Stand-in for the Cauly SDK (not served): a native ad request's events. */
public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onShowedAd();

    void onFailedAd(int errorCode, String errorMsg);

    void onClikedAd();
}
