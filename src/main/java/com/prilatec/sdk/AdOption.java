package com.prilatec.sdk;

/**
 * The request options of an ad slot (BaseAdView.adOpt, BaseNativeAd.adOpt) that the network
 * adapters pass on with each request. No app of this build asks for child-directed treatment.
 */
public class AdOption {
    /**
     * This is a constant false for every slot and zone.
     */
    public boolean isChildDirected() {
        return false;
    }
}
