package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.network.ApiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the ad service's native ad loader. It answers like the ad network would, later on
 * the main thread: a unit gets the ads it asks for, with no reward (the stand-in grants nothing);
 * an empty unit id is not filled.
 */
public class NativeAdLoader {
    private final String unitId;

    public NativeAdLoader(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(OnAdLoadedListener listener) {
        loadAds(new OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                listener.onAdLoaded(nativeAds.iterator().next());
            }

            @Override
            public void onLoadError(AdError error) {
                listener.onLoadError(error);
            }
        }, 1);
    }

    public void loadAds(OnAdsLoadedListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadError(new AdError(ApiException.ErrorType.NOT_FILLED, "No ads for this unit"));
                return;
            }
            List<NativeAd> nativeAds = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                nativeAds.add(new NativeAd(unitId, new Ad("Ad " + i, "Unit " + unitId, "Open", 0, null)));
            }
            listener.onAdsLoaded(nativeAds);
        });
    }

    public interface OnAdLoadedListener {
        void onAdLoaded(NativeAd nativeAd);

        void onLoadError(AdError error);
    }

    public interface OnAdsLoadedListener {
        void onAdsLoaded(Collection<NativeAd> nativeAds);

        void onLoadError(AdError error);
    }
}
