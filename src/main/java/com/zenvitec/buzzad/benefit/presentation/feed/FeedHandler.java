/*
 * Every query goes to the loader that FeedItemLoaderManager returns for this handler's config.
 * Counts and the first article therefore reflect whatever that loader holds when they are asked
 * for. The total reward comes from a separate use case.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.List;

import javax.inject.Inject;

/**
 * Preloads the ads and articles of a feed unit before its feed is shown, and tells how many there
 * are and what they pay in total.
 */
public class FeedHandler {
    @Inject FeedConfig feedConfig;
    @Inject PrivacyPolicyManager privacyPolicyManager;
    @Inject UnitManager unitManager;
    @AppId @Inject String appId;
    @Inject FeedItemLoaderManager feedItemLoaderManager;
    @Inject TotalRewardUseCase totalRewardUseCase;

    /**
     * Used when Dagger builds the handler; it sets four fields itself, and field injection then
     * fills the loader manager and the reward use case.
     */
    @Inject
    FeedHandler(FeedConfig feedConfig, UnitManager unitManager, @AppId String appId, PrivacyPolicyManager privacyPolicyManager) {
        this.feedConfig = feedConfig;
        this.unitManager = unitManager;
        this.appId = appId;
        this.privacyPolicyManager = privacyPolicyManager;
    }

    /**
     * Throws IllegalStateException unless the SDK was initialized first.
     */
    public FeedHandler(FeedConfig feedConfig) {
        // Map.get yields null when nothing was registered under this key, and that case is turned
        // into the exception below.
        FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (provider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        // The parameter is not stored directly: every field, the config included, is filled by the
        // component that the provider returns for it.
        provider.getFeedComponent(feedConfig).inject(this);
    }

    /**
     * A preload asked for while one runs fails with WAITING_FOR_RESPONSE.
     */
    public void preload(FeedPreloadListener listener) {
        FeedListItemLoader loader = feedItemLoaderManager.getFeedListItemLoader(feedConfig);
        if (loader.isLoading()) {
            listener.onError(new AdError(ApiException.ErrorType.WAITING_FOR_RESPONSE, "Already preloading"));
            return;
        }
        // Forwards both outcomes: onLoaded becomes onPreloaded, and errors pass through unchanged.
        loader.load(new FeedListItemLoader.Callback() {
            @Override
            public void onLoaded() {
                listener.onPreloaded();
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    public NativeArticle getFirstNativeArticle() {
        List<NativeArticle> articles = feedItemLoaderManager.getFeedListItemLoader(feedConfig).getArticles();
        // Returns null instead of throwing when the loader holds no articles.
        return articles.isEmpty() ? null : articles.get(0);
    }

    public int getAdsSize() {
        return feedItemLoaderManager.getFeedListItemLoader(feedConfig).getAds().size();
    }

    public int getArticlesSize() {
        return feedItemLoaderManager.getFeedListItemLoader(feedConfig).getArticles().size();
    }

    public int getTotalReward() {
        return totalRewardUseCase.getTotalReward();
    }

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError error);
    }
}
