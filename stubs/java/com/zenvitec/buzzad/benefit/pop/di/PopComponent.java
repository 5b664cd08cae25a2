package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import retrofit2.Retrofit;

/**
 * Stand-in for the pop module's Dagger component: one per pop unit.
 */
public interface PopComponent {
    void inject(BuzzAdPop buzzAdPop);

    void inject(OptInAndShowPopActivity optInAndShowPopActivity);

    ShowPopUseCase showPopUseCase();

    BuzzAdInAppPopUseCase buzzAdInAppPopUseCase();

    interface Factory {
        PopComponent create(Context context, String unitId, String appId, AuthManager authManager,
                PopConfig popConfig, BuzzAdBenefitBaseConfig baseConfig, PrivacyPolicyUseCase privacyPolicyUseCase,
                FeedConfig feedConfig, FeedHandler feedHandler, Retrofit retrofit, FeedViewModelFactory feedViewModelFactory);
    }
}
