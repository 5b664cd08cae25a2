/*
 * Loads one feed unit's ads, then its articles when the unit enables them, and keeps the results
 * for getItems to merge into rows. A load is a chain of two asynchronous requests: the ad result
 * either ends it or starts the article request, and finish then reports to every callback that
 * queued in the meantime. The callbacks list doubles as the in-flight flag, so a call to load
 * during a load joins it instead of starting another.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Loads the rows of one feed unit from the ad service: its ads and, when the unit shows them, its
 * articles, and keeps the last answer. Callers that ask while a load runs hear of that load.
 */
public class FeedListItemLoader {
    private static final int AD_COUNT = 10;
    private static final int ARTICLE_COUNT = 10;

    private final String unitId;
    private final boolean articlesEnabled;
    /**
     * Non-empty exactly while a load runs, which is all isLoading checks.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Both lists start empty so getItems and the getters work before any load; a failed request
     * leaves the earlier list in place.
     */
    private List<NativeAd> ads = Collections.emptyList();
    private List<NativeArticle> articles = Collections.emptyList();
    private boolean loaded;

    FeedListItemLoader(String unitId, boolean articlesEnabled) {
        this.unitId = unitId;
        this.articlesEnabled = articlesEnabled;
    }

    public boolean isLoading() {
        return !callbacks.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<NativeAd> getAds() {
        return ads;
    }

    public List<NativeArticle> getArticles() {
        return articles;
    }

    /**
     * Ads and articles alternate, ads first.
     */
    public List<FeedListItem> getItems() {
        List<FeedListItem> items = new ArrayList<>();
        // Runs to the longer list: 3 ads and 1 article give Ad0, Article0, Ad1, Ad2.
        for (int i = 0; i < Math.max(ads.size(), articles.size()); i++) {
            if (i < ads.size()) {
                items.add(new FeedListItem.Ad(ads.get(i)));
            }
            if (i < articles.size()) {
                items.add(new FeedListItem.Article(articles.get(i)));
            }
        }
        return items;
    }

    public void load(Callback callback) {
        callbacks.add(callback);
        // Only the first caller starts a request; later callers wait in the list for the same
        // finish.
        if (callbacks.size() > 1) {
            return;
        }
        new NativeAdLoader(unitId).loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                ads = new ArrayList<>(nativeAds);
                if (articlesEnabled) {
                    loadArticles();
                } else {
                    finish(null);
                }
            }

            @Override
            public void onLoadError(AdError error) {
                finish(error);
            }
        }, AD_COUNT);
    }

    private void loadArticles() {
        new NativeArticleLoader(unitId).loadArticles(new NativeArticleLoader.OnArticlesLoadedListener() {
            @Override
            public void onArticlesLoaded(List<NativeArticle> nativeArticles) {
                articles = nativeArticles;
                finish(null);
            }

            @Override
            public void onLoadError(AdError error) {
                // An article failure still reports success with the ads just loaded; articles keep
                // their earlier value, which is empty on a first load.
                finish(null);
            }
        }, ARTICLE_COUNT);
    }

    private void finish(AdError error) {
        // An ad error clears loaded even when an earlier load succeeded, though the earlier ads
        // stay in the list.
        loaded = error == null;
        // Copy and clear before calling out, so a callback that calls load again starts a fresh
        // request rather than joining a list about to be discarded.
        List<Callback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (Callback callback : waiting) {
            if (error == null) {
                callback.onLoaded();
            } else {
                callback.onError(error);
            }
        }
    }

    public interface Callback {
        void onLoaded();

        void onError(AdError error);
    }
}
