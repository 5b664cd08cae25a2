/*
 * Static helper that calls FeedModule.providesTotalRewardUseCase and rejects a null result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;

import dagger.internal.Preconditions;

/**
 * In the form of Dagger's generated factories (the annotation processor does not run here).
 */
public final class FeedModule_ProvidesTotalRewardUseCaseFactory {
    /**
     * Private: the class only holds a static method.
     */
    private FeedModule_ProvidesTotalRewardUseCaseFactory() {
    }

    public static TotalRewardUseCase providesTotalRewardUseCase(FeedModule instance, FeedConfig feedConfig, FeedItemLoaderManager feedItemLoaderManager) {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null.
        return Preconditions.checkNotNull(instance.providesTotalRewardUseCase(feedConfig, feedItemLoaderManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
