package com.igaworks.ssp.part.interstitial;

import android.app.Activity;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import java.util.Map;

/**
 * Stand-in for the SSP's full-screen interstitial: a request ends in the network's "no fill", so
 * none is ever loaded or shown (see com.igaworks.ssp.IgawSSP).
 */
public class InterstitialAd {
    private IInterstitialEventCallbackListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setPlacementId(String placementId) {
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
        IgawSSP.noFill(code -> {
            if (listener != null) listener.OnInterstitialReceiveFailed(code);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
