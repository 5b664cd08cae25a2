package com.zenvitec.adnadloader;

import android.content.Context;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.zenvitec.adnadloader.adfit.AdFitLoadListener;
import com.zenvitec.adnadloader.adfit.AdFitRenderer;

import io.reactivex.Single;

/**
 * Loads a native ad through the ad network SDK that the app bundles (AdFit), and fails when it
 * bundles none.
 */
public class SdkRendererFactory {
    private final Context context;

    public SdkRendererFactory(Context context) {
        this.context = context;
    }

    public Single<SdkRenderer> create(AdnAdLoadData adnAdLoadData) {
        // The check runs on every call; without AdFit the Single fails at once with
        // IllegalStateException, and nothing loads.
        if (!new SdkIntegrationChecker().hasAdFitIntegrated()) {
            return Single.error(new IllegalStateException("No ad network SDK is integrated"));
        }
        // Nothing loads until subscription, and each subscriber starts its own load. The emitter
        // goes to AdFitLoadListener; map only widens AdFitRenderer to SdkRenderer.
        return Single.<AdFitRenderer>create(emitter -> AdFitNativeAdLoader.create(context, adnAdLoadData.getPlacementId())
                        .loadAd(new AdFitLoadListener(emitter)))
                .map(renderer -> renderer);
    }
}
