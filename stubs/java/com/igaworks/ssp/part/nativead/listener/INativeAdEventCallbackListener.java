package com.igaworks.ssp.part.nativead.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the SSP's native ad events (see com.igaworks.ssp.IgawSSP). */
public interface INativeAdEventCallbackListener {
    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(SSPErrorCode sspErrorCode);

    void onImpression();

    void onClicked();
}
