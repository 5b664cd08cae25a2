package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;

/**
 * Stand-in for the ad service's native ad of a unit, with what the user did with it.
 */
public class NativeAd {
    private final String unitId;
    private final Ad ad;
    private boolean impressed;
    private boolean clicked;

    public NativeAd(String unitId, Ad ad) {
        this.unitId = unitId;
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Taking part earns a reward, which the stand-in service never grants.
     */
    public boolean isParticipated() {
        return false;
    }

    void onImpressed() {
        impressed = true;
    }

    void onClicked() {
        clicked = true;
    }
}
