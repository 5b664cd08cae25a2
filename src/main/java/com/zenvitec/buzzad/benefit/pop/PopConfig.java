/*
 * Immutable settings of one pop unit, assembled through Builder, which starts from defaults and
 * lets the host override each one before build copies them into the private constructor. The SDK
 * calls onInitialized, which hands this object to BuzzAdPop.setUpPop. Other pop code reads the
 * classes stored here. PopHoverViewController, for one, creates the icon and preview view
 * reflectively from getPopIconClass and getPopAdMessageViewClass. buildFeedConfig turns the
 * feed-related fields into a FeedConfig for the same unit. getPopNotificationConfig falls back to
 * a default notification config when none was given.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.pop.feedback.DefaultPopFeedbackHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

/**
 * Settings of one pop unit: the icon and where it docks, its preview, its feed, and the service
 * that hosts it. The host must name its PopControlService subclass.
 */
public class PopConfig implements UnitConfig {
    /**
     * The unit id is the key the SDK uses to find this config again, as in getUnitConfig(unitId,
     * PopConfig.class) in PopHoverViewController.
     */
    private final String unitId;
    private final SidePosition initialSidePosition;
    /**
     * The icon class must have a public constructor taking Context, String and PopMessageView,
     * because PopHoverViewController creates it through that exact signature.
     */
    private final Class<? extends PopMenu> popIconClass;
    private final PopIdleMode initialPopIdleMode;
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    private final boolean articlesEnabled;
    private final long previewIntervalInMillis;
    /**
     * The preview view class needs a public constructor taking only a Context, for the same
     * reflective creation.
     */
    private final Class<? extends PopAdMessageView> popAdMessageViewClass;
    /**
     * This field has no default and stays null until the host calls Builder.controlService.
     */
    private final Class<? extends PopControlService> popControlServiceClass;
    /**
     * This may stay null; getPopNotificationConfig then builds a default instead.
     */
    private final PopNotificationConfig popNotificationConfig;
    private final Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
    private final Class<? extends DefaultPopFeedbackHandler> popFeedbackHandlerClass;

    /**
     * Every builder field is copied as it stands at build time, so later builder calls do not
     * change this instance.
     */
    private PopConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.initialSidePosition = builder.initialSidePosition;
        this.popIconClass = builder.popIconClass;
        this.initialPopIdleMode = builder.initialPopIdleMode;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.articlesEnabled = builder.articlesEnabled;
        this.previewIntervalInMillis = builder.previewIntervalInMillis;
        this.popAdMessageViewClass = builder.popAdMessageViewClass;
        this.popControlServiceClass = builder.popControlServiceClass;
        this.popNotificationConfig = builder.popNotificationConfig;
        this.popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass;
        this.popFeedbackHandlerClass = builder.popFeedbackHandlerClass;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * Runs once the SDK is initialized with this config.
     */
    @Override
    public void onInitialized(Context context) {
        // The config object itself is passed on, so setUpPop sees exactly the values built here.
        BuzzAdPop.setUpPop(context, this);
    }

    @Override
    public Launcher getLauncher() {
        // The pop unit has no launcher, so callers always get null.
        return null;
    }

    public SidePosition getInitialSidePosition() {
        return initialSidePosition;
    }

    public Class<? extends PopMenu> getPopIconClass() {
        return popIconClass;
    }

    public PopIdleMode getInitialPopIdleMode() {
        return initialPopIdleMode;
    }

    public long getPreviewIntervalInMillis() {
        return previewIntervalInMillis;
    }

    public Class<? extends PopAdMessageView> getPopAdMessageViewClass() {
        return popAdMessageViewClass;
    }

    public Class<? extends PopControlService> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    public PopNotificationConfig getPopNotificationConfig(Context context) {
        // With no config set, each call builds a new default one, whose notification id is the
        // builder default of 5001.
        return popNotificationConfig != null ? popNotificationConfig : new PopNotificationConfig.Builder(context).build();
    }

    public Class<? extends PopUtilityLayoutHandler> getPopUtilityLayoutHandlerClass() {
        return popUtilityLayoutHandlerClass;
    }

    public Class<? extends DefaultPopFeedbackHandler> getPopFeedbackHandlerClass() {
        return popFeedbackHandlerClass;
    }

    public int getIconResId() {
        // The three icon ids are fixed drawable resources, not settings the builder can change.
        return R.drawable.bz_pop_icon;
    }

    public int getRewardReadyIconResId() {
        return R.drawable.bz_pop_icon_reward_ready;
    }

    public int getRemovePreviewIconResId() {
        return R.drawable.bz_pop_icon_remove_preview;
    }

    /**
     * The pedometer is not part of this pop.
     */
    public PedometerConfig getPedometerConfig() {
        return null;
    }

    /**
     * The pop's feed: the same unit, with the pop's header, toolbar and articles setting.
     */
    public FeedConfig buildFeedConfig(Context context) {
        // Only the header class, toolbar class and articles flag are passed on; a header class
        // that was never set is passed as null.
        return new FeedConfig.Builder(context, unitId)
                .feedHeaderViewAdapterClass(feedHeaderViewAdapterClass)
                .feedToolbarHolderClass(feedToolbarHolderClass)
                .articlesEnabled(articlesEnabled)
                .build();
    }

    /**
     * Whether the idle icon starts out visible; the builder defaults to VISIBLE.
     */
    public enum PopIdleMode {
        VISIBLE,
        INVISIBLE
    }

    /**
     * Starts from the defaults below, and each setter returns the builder for chaining. build can
     * be called more than once, and each call makes an independent PopConfig from the current
     * values.
     */
    public static class Builder {
        private final String unitId;
        /**
         * The default docking is the right side, with 0.5f as the SidePosition's second argument.
         */
        private SidePosition initialSidePosition = new SidePosition(SidePosition.Side.RIGHT, 0.5f);
        private Class<? extends PopMenu> popIconClass = PopMenu.class;
        private PopIdleMode initialPopIdleMode = PopIdleMode.VISIBLE;
        /**
         * There is no default header adapter; the value stays null unless set.
         */
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass = DefaultPopToolbarHolder.class;
        /**
         * Articles are off unless articlesEnabled(true) is called.
         */
        private boolean articlesEnabled;
        /**
         * 60 * 60 * 1000L = 3,600,000 ms, one hour; the last factor is a long, so the product is a
         * long.
         */
        private long previewIntervalInMillis = 60 * 60 * 1000L;
        private Class<? extends PopAdMessageView> popAdMessageViewClass = PopAdMessageView.class;
        private Class<? extends PopControlService> popControlServiceClass;
        private PopNotificationConfig popNotificationConfig;
        /**
         * There is no default utility layout handler; the value stays null unless set.
         */
        private Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
        private Class<? extends DefaultPopFeedbackHandler> popFeedbackHandlerClass = DefaultPopFeedbackHandler.class;

        /**
         * The unit id is final and cannot be changed by the setters below.
         */
        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }

        public Builder popIconClass(Class<? extends PopMenu> popIconClass) {
            this.popIconClass = popIconClass;
            return this;
        }

        public Builder initialPopIdleMode(PopIdleMode initialPopIdleMode) {
            this.initialPopIdleMode = initialPopIdleMode;
            return this;
        }

        public Builder feedHeaderViewAdapterClass(Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass) {
            this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<? extends FeedToolbarHolder> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        public Builder articlesEnabled(boolean articlesEnabled) {
            this.articlesEnabled = articlesEnabled;
            return this;
        }

        public Builder previewIntervalInMillis(long previewIntervalInMillis) {
            this.previewIntervalInMillis = previewIntervalInMillis;
            return this;
        }

        public Builder popAdMessageViewClass(Class<? extends PopAdMessageView> popAdMessageViewClass) {
            this.popAdMessageViewClass = popAdMessageViewClass;
            return this;
        }

        /**
         * This is the setter for popControlServiceClass, though its name differs from the field's.
         */
        public Builder controlService(Class<? extends PopControlService> popControlServiceClass) {
            this.popControlServiceClass = popControlServiceClass;
            return this;
        }

        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass;
            return this;
        }

        public Builder popFeedbackHandlerClass(Class<? extends DefaultPopFeedbackHandler> popFeedbackHandlerClass) {
            this.popFeedbackHandlerClass = popFeedbackHandlerClass;
            return this;
        }

        /**
         * No checks are made, so a service class that was never set reaches PopConfig as null.
         */
        public PopConfig build() {
            return new PopConfig(this);
        }
    }
}
