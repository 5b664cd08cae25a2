package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;

/**
 * Stand-in for the generated members injector of the interstitial ad sheet.
 */
public final class FeedInterstitialAdBottomSheetDialog_MembersInjector {
    private FeedInterstitialAdBottomSheetDialog_MembersInjector() {
    }

    public static void injectFeedViewModelFactory(FeedInterstitialAdBottomSheetDialog instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }
}
