package com.kakao.adfit.ads.na;

import android.view.View;

/**
 * Stand-in for Kakao AdFit's native ad binder: one loaded native ad of a placement.
 */
public class AdFitNativeAdBinder {
    private final String placementId;

    AdFitNativeAdBinder(String placementId) {
        this.placementId = placementId;
    }

    public interface OnAdClickListener {
        void onAdClicked(View view);
    }
}
