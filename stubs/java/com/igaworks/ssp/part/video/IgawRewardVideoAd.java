package com.igaworks.ssp.part.video;

import android.content.Context;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * Stand-in for the SSP's reward video: a request loads a test video or ends in "no fill" (see
 * com.igaworks.ssp.IgawSSP); a loaded one plays full screen (a still test screen) until it is
 * closed, and is then reported as played to its end. The network itself pays nothing.
 */
public class IgawRewardVideoAd {
    private final Context context;
    private IRewardVideoAdEventCallbackListener listener;
    private String placementId;
    private boolean ready;

    public IgawRewardVideoAd(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        IgawSSP.answer(placementId, () -> {
            ready = true;
            if (listener != null) listener.OnRewardVideoAdLoaded();
        }, code -> {
            if (listener != null) listener.OnRewardVideoAdLoadFailed(code);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        IgawSSP.showFullScreen(context, "SSP test reward video " + placementId, () -> {
            if (listener == null) return;
            listener.OnRewardVideoPlayCompleted(0, true);
            listener.OnRewardVideoAdClosed();
        });
        if (listener != null) listener.OnRewardVideoAdOpened();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
