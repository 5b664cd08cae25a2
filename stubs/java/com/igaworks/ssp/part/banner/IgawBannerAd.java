package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

/**
 * Stand-in for IGAWorks SSP's banner ad view (the SDK is served by no registry): a request ends in
 * the network's "no fill" (see IgawSSP).
 */
public class IgawBannerAd extends FrameLayout {
    private IBannerEventCallbackListener listener;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoBgColor(boolean auto) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAnimType(BannerAnimType animType) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    /** The network that filled the last ad; 0 while none did. */
    public int getCurrentNetwork() {
        return 0;
    }

    public void loadAd() {
        IgawSSP.noFill(code -> {
            if (listener != null) listener.OnBannerAdReceiveFailed(code);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void stopAd() {
    }
}
