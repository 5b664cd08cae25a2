package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedListItemLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

/**
 * Stand-in for the ad service's view model of the feed's ad tab (the stand-in feed has no tabs).
 */
public class FeedAdViewModel extends ViewModel {
    public FeedAdViewModel(Context context, FeedConfig feedConfig, PrivacyPolicyUseCase privacyPolicyUseCase,
            FeedSdkAdsLoader feedSdkAdsLoader, FeedListItemLoader feedListItemLoader, TotalRewardUseCase totalRewardUseCase) {
    }
}
