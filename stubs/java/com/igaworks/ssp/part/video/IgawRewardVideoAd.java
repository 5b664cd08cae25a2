package com.igaworks.ssp.part.video;

import android.content.Context;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * Stand-in for the SSP's reward video: a request ends in the network's "no fill", so no video plays
 * and no reward is earned (see com.igaworks.ssp.IgawSSP).
 */
public class IgawRewardVideoAd {
    private IRewardVideoAdEventCallbackListener listener;

    public IgawRewardVideoAd(Context context) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        IgawSSP.noFill(code -> {
            if (listener != null) listener.OnRewardVideoAdLoadFailed(code);
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
