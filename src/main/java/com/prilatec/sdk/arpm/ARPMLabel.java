package com.prilatec.sdk.arpm;

import android.view.View;

import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The ARPM label of a slot (BaseAdView.mArpmLabel, BaseNativeAd.mArpmLabel): the revenue figures of
 * the network that filled it, drawn over the ad when the slot has an ARPM entry. Without the
 * mediation server no slot has one, so no label is drawn.
 */
public class ARPMLabel {
    /**
     * This has no body, so the null entry the slots pass is never read.
     */
    public void labelInBanner(ARPMEntry entry, View banner, String networkCode) {
    }

    /**
     * This has no body either, so nothing is drawn on a native ad.
     */
    public void labelInNative(ARPMEntry entry, View nativeView, String networkCode) {
    }
}
