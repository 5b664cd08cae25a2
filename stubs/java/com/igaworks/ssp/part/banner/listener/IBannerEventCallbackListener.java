package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the SSP's banner events (see com.igaworks.ssp.IgawSSP). */
public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode);

    void OnBannerAdClicked();
}
