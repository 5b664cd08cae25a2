/*
 * Imitates the interstitial offline: a fill sets a loaded flag, and showAd opens IgawSSP's
 * full-screen test dialog once per load and reports its close with reason 0; the app key, extras
 * and current activity are ignored.
 */
package com.igaworks.ssp.part.interstitial;

import android.app.Activity;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import java.util.Map;

/**
 * Stand-in for the SSP's full-screen interstitial: a request loads a test ad or ends in "no fill"
 * (see com.igaworks.ssp.IgawSSP); a loaded one shows full screen until it is closed.
 */
public class InterstitialAd {
    private final Activity activity;
    private IInterstitialEventCallbackListener listener;
    private String placementId;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setCurrentActivity(Activity activity) {
    }

    public void setCustomExtras(Map<String, ?> extras) {
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        IgawSSP.answer(placementId, () -> {
            loaded = true;
            if (listener != null) listener.OnInterstitialLoaded();
        }, code -> {
            if (listener != null) listener.OnInterstitialReceiveFailed(code);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) return;
        loaded = false;
        IgawSSP.showFullScreen(activity, "SSP test interstitial " + placementId, () -> {
            if (listener != null) listener.OnInterstitialClosed(0);
        });
        if (listener != null) listener.OnInterstitialOpened();
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
