package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder;
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/**
 * Stand-in for IGAWorks SSP's native ad view (the SDK is served by no registry): a request ends in
 * the network's "no fill" (see IgawSSP).
 */
public class IgawNativeAd extends FrameLayout {
    private INativeAdEventCallbackListener listener;

    public IgawNativeAd(Context context) {
        super(context);
    }

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgawViewBinder(IgawViewBinder binder) {
    }

    public void setFacebookAudienceViewBinder(FacebookViewBinder binder) {
    }

    public void setAdFitViewBinder(AdFitViewBinder binder) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public int getCurrentNetwork() {
        return 0;
    }

    public void loadAd() {
        IgawSSP.noFill(code -> {
            if (listener != null) listener.onNativeAdLoadFailed(code);
        });
    }

    public void destroy() {
    }
}
