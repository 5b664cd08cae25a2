/*
 * Supplies the feed objects that need arguments from the graph: the unit's event tracker, the
 * privacy policy manager, the loader manager, and the total-reward use case, which receives that
 * loader manager.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedModule {

    @Provides
    FeedEventTracker provideFeedEventTracker(String unitId) {
        return new FeedEventTracker(unitId);
    }

    @Provides
    PrivacyPolicyManager providePrivacyPolicyManager(PrivacyPolicyUseCase privacyPolicyUseCase) {
        return new PrivacyPolicyManager(privacyPolicyUseCase);
    }

    /**
     * No scope annotation, so each place that asks for a FeedItemLoaderManager gets a new one with
     * empty loader maps.
     */
    @Provides
    FeedItemLoaderManager providesFeedItemLoaderManager(UnitManager unitManager) {
        return new FeedItemLoaderManager(unitManager);
    }

    /**
     * Dagger fills feedItemLoaderManager from providesFeedItemLoaderManager above.
     */
    @Provides
    TotalRewardUseCase providesTotalRewardUseCase(FeedConfig feedConfig, FeedItemLoaderManager feedItemLoaderManager) {
        return new TotalRewardUseCase(feedConfig, feedItemLoaderManager);
    }
}
