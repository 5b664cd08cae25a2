package com.prilatec.sdk.adview;

/** What a BaseAdView tells its owner: a banner loaded, every network of the zone failed, a banner was clicked. */
public interface AdViewListener {
    void onLoadAd();

    /**
     * Called once per pass, after the last entry fails or at once when the zone has no entries.
     */
    void onFailedAd();

    void onClickAd();
}
