package com.zenvitec.buzzad.benefit.presentation.feed.domain;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

/**
 * Stand-in for the feed's total reward: the rewards of the unit's loaded ads not yet taken part in.
 */
public class TotalRewardUseCase {
    private final FeedConfig feedConfig;
    private final FeedItemLoaderManager feedItemLoaderManager;

    public TotalRewardUseCase(FeedConfig feedConfig, FeedItemLoaderManager feedItemLoaderManager) {
        this.feedConfig = feedConfig;
        this.feedItemLoaderManager = feedItemLoaderManager;
    }

    public int getTotalReward() {
        int total = 0;
        for (NativeAd nativeAd : feedItemLoaderManager.getFeedListItemLoader(feedConfig).getAds()) {
            if (!nativeAd.isParticipated()) {
                total += nativeAd.getAd().getReward();
            }
        }
        return total;
    }
}
