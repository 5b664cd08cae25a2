package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import retrofit2.Retrofit;

/**
 * Stand-in for the pop module's generated component (the annotation processor does not run
 * here): builds the pop's objects from the unit's config, its feed handler and the app's store.
 */
public final class DaggerPopComponent implements PopComponent {
    private final Context context;
    private final String unitId;
    private final String appId;
    private final PopConfig popConfig;
    private final PrivacyPolicyUseCase privacyPolicyUseCase;
    private final FeedHandler feedHandler;

    private DaggerPopComponent(Context context, String unitId, String appId, PopConfig popConfig,
            PrivacyPolicyUseCase privacyPolicyUseCase, FeedHandler feedHandler) {
        this.context = context;
        this.unitId = unitId;
        this.appId = appId;
        this.popConfig = popConfig;
        this.privacyPolicyUseCase = privacyPolicyUseCase;
        this.feedHandler = feedHandler;
    }

    public static PopComponent.Factory factory() {
        return (context, unitId, appId, authManager, popConfig, baseConfig, privacyPolicyUseCase, feedConfig,
                feedHandler, retrofit, feedViewModelFactory) ->
                new DaggerPopComponent(context, unitId, appId, popConfig, privacyPolicyUseCase, feedHandler);
    }

    private DataStore dataStore() {
        return new PreferenceStore(context, appId);
    }

    private PopEventTracker popEventTracker() {
        return new PopEventTracker(unitId, new AttributeMapBuilderImpl());
    }

    @Override
    public ShowPopUseCase showPopUseCase() {
        return new ShowPopUseCase(context, unitId, feedHandler, dataStore(), popConfig,
                new CustomPreviewMessageUseCase(), new PopIntervalPolicy(dataStore(), popConfig), privacyPolicyUseCase);
    }

    @Override
    public BuzzAdInAppPopUseCase buzzAdInAppPopUseCase() {
        return new BuzzAdInAppPopUseCase(unitId);
    }

    @Override
    public void inject(BuzzAdPop instance) {
        BuzzAdPop_MembersInjector.injectAppId(instance, appId);
        BuzzAdPop_MembersInjector.injectPopConfig(instance, popConfig);
        BuzzAdPop_MembersInjector.injectFeedHandler(instance, feedHandler);
        BuzzAdPop_MembersInjector.injectDataStore(instance, dataStore());
        BuzzAdPop_MembersInjector.injectCustomPreviewMessageUseCase(instance, new CustomPreviewMessageUseCase());
        BuzzAdPop_MembersInjector.injectTutorialUseCase(instance, new TutorialUseCase());
        BuzzAdPop_MembersInjector.injectBuzzAdPopOptInManager(instance, new BuzzAdPopOptInManager(dataStore()));
        BuzzAdPop_MembersInjector.injectPopEventTracker(instance, popEventTracker());
    }

    @Override
    public void inject(OptInAndShowPopActivity instance) {
        BuzzAdPop buzzAdPop = BuzzAdPop_Factory.newInstance(context, appId, popConfig, dataStore(), feedHandler,
                new CustomPreviewMessageUseCase(), new TutorialUseCase(), showPopUseCase(),
                new BuzzAdPopOptInManager(dataStore()), popEventTracker());
        inject(buzzAdPop);
        instance.setBuzzAdPop(buzzAdPop);
    }
}
