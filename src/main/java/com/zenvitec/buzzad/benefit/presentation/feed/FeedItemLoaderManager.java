package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one row loader per feed unit, so a preload and the feed screen share their rows; the
 * shopping (CPS) rows have loaders of their own.
 */
public class FeedItemLoaderManager {
    /**
     * Keyed by unit id; an entry is made on first request and never removed.
     */
    private final Map<String, FeedListItemLoader> feedListItemLoaders = new HashMap<>();
    private final Map<String, FeedListItemLoader> feedCpsListItemLoaders = new HashMap<>();

    public FeedItemLoaderManager(UnitManager unitManager) {
    }

    public FeedListItemLoader getFeedListItemLoader(FeedConfig feedConfig) {
        return getLoader(feedListItemLoaders, feedConfig);
    }

    public FeedListItemLoader getFeedCpsListItemLoader(FeedConfig feedConfig) {
        return getLoader(feedCpsListItemLoaders, feedConfig);
    }

    /**
     * articlesEnabled is read only when the loader is first made; a later config for the same unit
     * with another flag gets the existing loader unchanged.
     */
    private static FeedListItemLoader getLoader(Map<String, FeedListItemLoader> loaders, FeedConfig feedConfig) {
        FeedListItemLoader loader = loaders.get(feedConfig.getUnitId());
        if (loader == null) {
            loader = new FeedListItemLoader(feedConfig.getUnitId(), feedConfig.isArticlesEnabled());
            loaders.put(feedConfig.getUnitId(), loader);
        }
        return loader;
    }
}
