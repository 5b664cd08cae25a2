/*
 * The stub InterstitialAd never calls OnInterstitialOpenFailed or OnInterstitialClicked.
 */
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the SSP's interstitial events (see com.igaworks.ssp.IgawSSP). */
public interface IInterstitialEventCallbackListener {
    void OnInterstitialLoaded();

    void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode);

    void OnInterstitialOpened();

    void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode);

    void OnInterstitialClosed(int reason);

    void OnInterstitialClicked();
}
