/*
 * Declares the Dagger graph for one feed unit: the Factory takes the outside objects the feed
 * needs, FeedModule builds further objects from them, and the graph either fills the injected
 * fields of the feed's screens, dialog and handler, or hands out a FeedHandler and the view-model
 * factory directly.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.Component;

import retrofit2.Retrofit;

/**
 * The objects of one feed unit (DaggerFeedComponent builds them).
 */
@Component(modules = FeedModule.class)
public interface FeedComponent {
    void inject(FeedFragment feedFragment);

    void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment);

    void inject(FeedBottomSheetActivity feedBottomSheetActivity);

    void inject(FeedHandler feedHandler);

    void inject(FeedInterstitialAdBottomSheetDialog feedInterstitialAdBottomSheetDialog);

    /**
     * Provision methods return an object built from the graph rather than filling an existing one.
     */
    FeedHandler feedHandler();

    FeedViewModelFactory feedViewModelFactory();

    interface Factory {
        /**
         * Takes every outside object the graph depends on, such as Retrofit for network calls and
         * the UnitManager passed on to FeedItemLoaderManager; the component keeps them as bindings
         * for all later injections.
         */
        FeedComponent create(Context context, String appId, String userId,
                FeedConfig feedConfig, BuzzAdBenefitBaseConfig baseAdConfig,
                PrivacyPolicyUseCase privacyPolicyUseCase, Retrofit retrofit,
                UnitManager unitManager, OptInAndShowCommand optInAndShowPopCommand,
                AuthManager authManager, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
                BaseRewardUseCase baseRewardUseCase, PointManager pointManager);
    }
}
