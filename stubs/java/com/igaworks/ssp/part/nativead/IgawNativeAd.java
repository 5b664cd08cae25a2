package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder;
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/**
 * Stand-in for IGAWorks SSP's native ad view (the SDK is served by no registry): a request fills the
 * SSP's own views of the IgawViewBinder with a test ad (its title; the ad's view turns visible and
 * coloured), or ends in "no fill" (see IgawSSP).
 */
public class IgawNativeAd extends FrameLayout {
    private INativeAdEventCallbackListener listener;
    private IgawViewBinder binder;
    private String placementId;
    private boolean loaded;

    public IgawNativeAd(Context context) {
        super(context);
    }

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgawViewBinder(IgawViewBinder binder) {
        this.binder = binder;
    }

    public void setFacebookAudienceViewBinder(FacebookViewBinder binder) {
    }

    public void setAdFitViewBinder(AdFitViewBinder binder) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getCurrentNetwork() {
        return 0;
    }

    public void loadAd() {
        IgawSSP.answer(placementId, () -> {
            if (listener == null) return;
            View adView = binder == null ? null : findViewById(binder.layoutId);
            if (adView != null) {
                adView.setVisibility(VISIBLE);
                adView.setBackgroundColor(0xFF6A1B9A);
            }
            View title = binder == null ? null : findViewById(binder.titleViewId);
            if (title instanceof TextView) ((TextView) title).setText("SSP test native ad " + placementId);
            loaded = true;
            listener.onNativeAdLoadSuccess();
            if (isAttachedToWindow()) listener.onImpression();
        }, code -> {
            if (listener != null) listener.onNativeAdLoadFailed(code);
        });
    }

    /** A loaded ad counts as seen once it is on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onImpression();
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
