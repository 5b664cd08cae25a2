/*
 * The stub IgawRewardVideoAd never calls OnRewardVideoAdOpenFalied, and on every close reports
 * completion with network 0 and true.
 */
package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the SSP's reward-video events (see com.igaworks.ssp.IgawSSP). */
public interface IRewardVideoAdEventCallbackListener {
    void OnRewardVideoAdLoaded();

    void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode);

    void OnRewardVideoAdOpened();

    void OnRewardVideoAdOpenFalied();

    void OnRewardVideoAdClosed();

    void OnRewardVideoPlayCompleted(int adNetworkNo, boolean completed);
}
