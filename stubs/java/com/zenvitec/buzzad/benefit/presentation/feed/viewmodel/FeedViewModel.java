package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedListItemLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader;

import java.util.List;

/**
 * Stand-in for the ad service's feed view model: the unit's rows (kept from a preload, else
 * loaded) and its total reward.
 */
public class FeedViewModel extends ViewModel {
    private final FeedListItemLoader feedListItemLoader;
    private final TotalRewardUseCase totalRewardUseCase;
    private final MutableLiveData<List<FeedListItem>> feedItems = new MutableLiveData<>();

    public FeedViewModel(FeedConfig feedConfig, FeedListItemLoader feedListItemLoader, FeedListItemLoader feedCpsListItemLoader,
            FeedRemoteConfig feedRemoteConfig, BaseRewardUseCase baseRewardUseCase, UserProfile userProfile,
            PointManager pointManager, TotalRewardUseCase totalRewardUseCase, FeedInterstitialAdLoader feedInterstitialAdLoader) {
        this.feedListItemLoader = feedListItemLoader;
        this.totalRewardUseCase = totalRewardUseCase;
    }

    public LiveData<List<FeedListItem>> getFeedItems() {
        return feedItems;
    }

    public int getTotalReward() {
        return totalRewardUseCase.getTotalReward();
    }

    public void load() {
        if (feedListItemLoader.isLoaded()) {
            feedItems.setValue(feedListItemLoader.getItems());
            return;
        }
        feedListItemLoader.load(new FeedListItemLoader.Callback() {
            @Override
            public void onLoaded() {
                feedItems.setValue(feedListItemLoader.getItems());
            }

            @Override
            public void onError(AdError error) {
                feedItems.setValue(feedListItemLoader.getItems());
            }
        });
    }
}
