package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;

/**
 * Stand-in for the feed's interstitial ad sheet (the stand-in service serves no interstitials).
 */
public class FeedInterstitialAdBottomSheetDialog {
    FeedViewModelFactory feedViewModelFactory;
}
