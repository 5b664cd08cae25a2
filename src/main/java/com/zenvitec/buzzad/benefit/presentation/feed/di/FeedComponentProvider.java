package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

/**
 * Gives the feed component of a unit.
 */
public interface FeedComponentProvider {
    /**
     * Two ways to name the unit: by its id together with a Context, or by its whole config.
     */
    FeedComponent getFeedComponent(Context context, String unitId);

    FeedComponent getFeedComponent(FeedConfig feedConfig);
}
