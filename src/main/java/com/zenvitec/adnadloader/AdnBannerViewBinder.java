/*
 * Bundles the two view groups a banner provider draws into with the listener it reports back to;
 * SdkBannerProvider.bind receives one of these. All three values are fixed at construction, and
 * the getters return the same references.
 */
package com.zenvitec.adnadloader;

import android.view.ViewGroup;

/**
 * The host's views for an ad network banner, and who hears how its load went.
 */
public class AdnBannerViewBinder {
    private final ViewGroup containerView;
    private final ViewGroup mediaViewContainer;
    private final BannerAdEventListener bannerAdEventListener;

    public AdnBannerViewBinder(ViewGroup containerView, ViewGroup mediaViewContainer, BannerAdEventListener bannerAdEventListener) {
        this.containerView = containerView;
        this.mediaViewContainer = mediaViewContainer;
        this.bannerAdEventListener = bannerAdEventListener;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public ViewGroup getMediaViewContainer() {
        return mediaViewContainer;
    }

    public BannerAdEventListener getBannerAdEventListener() {
        return bannerAdEventListener;
    }

    /**
     * Callbacks for one banner: onAdLoaded or onAdFailed with its cause for the load, and
     * onAdClicked for each tap.
     */
    public interface BannerAdEventListener {
        void onAdLoaded();

        void onAdFailed(Exception exception);

        void onAdClicked();
    }
}
