/*
 * Created only through its Builder, which copies every field once, so a built config never
 * changes. The class fields name the types that FeedFragment and FeedBottomSheetActivity create by
 * reflection for each feed view. Each of them must therefore have a no-argument constructor. By
 * default the config uses the library's own ad, article, toolbar and pop-button classes, has no
 * header class, and keeps articles off.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

/**
 * Settings of one feed unit: how its ad and article rows, header, toolbar and pop button are made,
 * and whether it shows articles. The feed here is one list: it has no tabs, filters, image-only
 * ads or loading more on scroll, so those settings are accepted and left unused.
 */
public class FeedConfig implements UnitConfig {
    /**
     * FeedFragment uses this ID both to fetch its feed component and to run the opt-in command.
     */
    private final String unitId;
    private final Class<? extends AdsAdapter> adsAdapterClass;
    private final Class<? extends ArticlesAdapter> articlesAdapterClass;
    /**
     * May be null; FeedFragment then shows no header row, and the list starts with the first item.
     */
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    /**
     * Bounded by the default handler class, so a custom handler must extend that class.
     */
    private final Class<? extends DefaultOptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;
    private final boolean articlesEnabled;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.articlesEnabled = builder.articlesEnabled;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void onInitialized(Context context) {
    }

    @Override
    public Launcher getLauncher() {
        return null;
    }

    public Class<? extends AdsAdapter> getAdsAdapterClass() {
        return adsAdapterClass;
    }

    public Class<? extends ArticlesAdapter> getArticlesAdapterClass() {
        return articlesAdapterClass;
    }

    public Class<? extends FeedHeaderViewAdapter> getFeedHeaderViewAdapterClass() {
        return feedHeaderViewAdapterClass;
    }

    public Class<? extends FeedToolbarHolder> getFeedToolbarHolderClass() {
        return feedToolbarHolderClass;
    }

    public Class<? extends DefaultOptInAndShowPopButtonHandler> getOptInAndShowPopButtonHandlerClass() {
        return optInAndShowPopButtonHandlerClass;
    }

    public boolean isArticlesEnabled() {
        return articlesEnabled;
    }

    public static class Builder {
        private final String unitId;
        private Class<? extends AdsAdapter> adsAdapterClass = AdsAdapter.class;
        private Class<? extends ArticlesAdapter> articlesAdapterClass = ArticlesAdapter.class;
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass = DefaultFeedToolbarHolder.class;
        private Class<? extends DefaultOptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass = DefaultOptInAndShowPopButtonHandler.class;
        private boolean articlesEnabled;

        /**
         * The unit ID is the one required value; every other setting starts from the defaults in
         * the fields above.
         */
        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        /**
         * Must not be null: FeedFragment creates both the ad and the article adapter for every
         * feed view, whether or not any articles arrive.
         */
        public Builder adsAdapterClass(Class<? extends AdsAdapter> adsAdapterClass) {
            this.adsAdapterClass = adsAdapterClass;
            return this;
        }

        public Builder articlesAdapterClass(Class<? extends ArticlesAdapter> articlesAdapterClass) {
            this.articlesAdapterClass = articlesAdapterClass;
            return this;
        }

        public Builder feedHeaderViewAdapterClass(Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass) {
            this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
            return this;
        }

        /**
         * Must not be null either, because the bottom sheet activity creates it to build the top
         * of its layout.
         */
        public Builder feedToolbarHolderClass(Class<? extends FeedToolbarHolder> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        /**
         * FeedFragment creates this only while the pop is off, to label the button and to receive
         * its clicks.
         */
        public Builder optInAndShowPopButtonHandlerClass(Class<? extends DefaultOptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass) {
            this.optInAndShowPopButtonHandlerClass = optInAndShowPopButtonHandlerClass;
            return this;
        }

        public Builder imageTypeEnabled(boolean imageTypeEnabled) {
            return this;
        }

        public Builder autoLoadingEnabled(boolean autoLoadingEnabled) {
            return this;
        }

        public Builder tabUiEnabled(boolean tabUiEnabled) {
            return this;
        }

        public Builder filterUiEnabled(boolean filterUiEnabled) {
            return this;
        }

        public Builder articlesEnabled(boolean articlesEnabled) {
            this.articlesEnabled = articlesEnabled;
            return this;
        }

        /**
         * Each call copies the builder's current values into a new config, so later setter calls
         * leave configs already built unchanged.
         */
        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
