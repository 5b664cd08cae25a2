package com.zenvitec.buzzad.benefit.core.models;

import com.zenvitec.adnadloader.AdnAdLoadData;

/**
 * Stand-in for the ad service's creative that an ad network SDK (ADN) renders.
 */
public class CreativeSdk extends Creative {
    private final AdnAdLoadData adnAdLoadData;

    public CreativeSdk(Type type, AdnAdLoadData adnAdLoadData) {
        super(type);
        this.adnAdLoadData = adnAdLoadData;
    }

    public AdnAdLoadData getAdnAdLoadData() {
        return adnAdLoadData;
    }
}
