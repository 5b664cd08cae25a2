package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import dagger.internal.Preconditions;

/**
 * In the form of Dagger's generated factories (the annotation processor does not run here).
 */
public final class FeedModule_ProvideFeedEventTrackerFactory {
    private FeedModule_ProvideFeedEventTrackerFactory() {
    }

    /**
     * Calls the module method once per call; a null result throws NullPointerException with the
     * message below.
     */
    public static FeedEventTracker provideFeedEventTracker(FeedModule instance, String userId) {
        return Preconditions.checkNotNull(instance.provideFeedEventTracker(userId), "Cannot return null from a non-@Nullable @Provides method");
    }
}
