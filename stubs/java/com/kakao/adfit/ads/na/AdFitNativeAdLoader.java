package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Kakao AdFit's native ad loader. It answers like the ad network would, later on the
 * main thread: a placement id loads one ad, an empty one fails with 302 (no fill).
 */
public class AdFitNativeAdLoader {
    private final String placementId;

    private AdFitNativeAdLoader(String placementId) {
        this.placementId = placementId;
    }

    public static AdFitNativeAdLoader create(Context context, String placementId) {
        return new AdFitNativeAdLoader(placementId);
    }

    public void loadAd(AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdLoadError(302);
            } else {
                listener.onAdLoaded(new AdFitNativeAdBinder(placementId));
            }
        });
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
