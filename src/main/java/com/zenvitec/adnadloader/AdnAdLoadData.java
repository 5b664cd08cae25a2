package com.zenvitec.adnadloader;

/**
 * What an ad network SDK (ADN) needs to load one ad: its placement id.
 */
public class AdnAdLoadData {
    /**
     * Not checked here; SdkRendererFactory passes it to AdFitNativeAdLoader.create as is.
     */
    private final String placementId;

    public AdnAdLoadData(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
