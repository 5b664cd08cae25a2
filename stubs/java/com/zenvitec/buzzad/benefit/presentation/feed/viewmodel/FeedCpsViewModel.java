package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedListItemLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

/**
 * Stand-in for the ad service's view model of the feed's shopping tab (the stand-in feed has no
 * tabs).
 */
public class FeedCpsViewModel extends ViewModel {
    public FeedCpsViewModel(Context context, FeedConfig feedConfig, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
            PrivacyPolicyUseCase privacyPolicyUseCase, FeedListItemLoader feedCpsListItemLoader, TotalRewardUseCase totalRewardUseCase) {
    }
}
