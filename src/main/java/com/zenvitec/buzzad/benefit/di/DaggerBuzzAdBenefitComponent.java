/*
 * Holds the SDK's app-wide objects for one context, app id and config. Everything except the pop
 * command is created once, in field initializers or the constructor, and each getter returns that
 * same instance for the component's life. The pop command is built on every call, and only when
 * the config holds a PopConfig. The push factory fills a BuzzAdPush's fields through
 * BuzzAdPush_MembersInjector, giving it this component's context, app id and privacy use case.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import retrofit2.Retrofit;

/**
 * Builds the SDK's app-wide objects once, in the form of Dagger's generated components (the
 * annotation processor does not run here); the native and push components are its subcomponents.
 */
public final class DaggerBuzzAdBenefitComponent implements BuzzAdBenefitComponent {
    private final Context context;
    private final String appId;
    private final BuzzAdBenefitConfig config;
    private final PrivacyPolicyUseCase privacyPolicyUseCase;
    private final Retrofit retrofit;
    /**
     * These five have no-argument constructors and are created with the component, so each is a
     * single instance shared by every caller of its getter.
     */
    private final UnitManager unitManager = new UnitManager();
    private final AuthManager authManager = new AuthManager();
    private final FetchCpsCategoryUseCase fetchCpsCategoryUseCase = new FetchCpsCategoryUseCase();
    private final BaseRewardUseCase baseRewardUseCase = new BaseRewardUseCase();
    private final PointManager pointManager = new PointManager();

    /**
     * The constructor is private, so factory() is the only way in. The privacy use case and
     * Retrofit are built here because they need the context or the SDK's base URL.
     */
    private DaggerBuzzAdBenefitComponent(Context context, String appId, BuzzAdBenefitConfig config) {
        this.context = context;
        this.appId = appId;
        this.config = config;
        this.privacyPolicyUseCase = new PrivacyPolicyUseCase(context);
        // Retrofit's baseUrl throws on a null or malformed URL, and such an exception would make
        // creating the component fail.
        this.retrofit = new Retrofit.Builder().baseUrl(BuzzAdBenefitCore.getBaseUrl()).build();
    }

    public static BuzzAdBenefitComponent.Factory factory() {
        // The constructor's parameters match Factory.create, so the constructor reference serves
        // as the factory.
        return DaggerBuzzAdBenefitComponent::new;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public BuzzAdBenefitConfig getBuzzAdBenefitConfig() {
        return config;
    }

    @Override
    public PrivacyPolicyUseCase getPrivacyPolicyUseCase() {
        return privacyPolicyUseCase;
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public UnitManager getUnitManager() {
        return unitManager;
    }

    @Override
    public OptInAndShowCommand getOptInAndShowPopCommand() {
        // Each call makes a new OptInAndShowPopCommand with a fresh PreferenceStore for this
        // context and app id, so two callers never share one. With no PopConfig in the config, the
        // result is null.
        return config.getUnitConfig(PopConfig.class) == null ? null
                : new OptInAndShowPopCommand(new PreferenceStore(context, appId), context);
    }

    @Override
    public AuthManager getAuthManager() {
        return authManager;
    }

    @Override
    public FetchCpsCategoryUseCase getFetchCpsCategoryUseCase() {
        return fetchCpsCategoryUseCase;
    }

    @Override
    public BaseRewardUseCase getBaseRewardUseCase() {
        return baseRewardUseCase;
    }

    @Override
    public PointManager getPointManager() {
        return pointManager;
    }

    @Override
    public NativeComponent.Factory getNativeComponentFactory() {
        // Each create call returns a new NativeComponent with no members of its own.
        return unitId -> new NativeComponent() {
        };
    }

    @Override
    public PushComponent.Factory getPushComponentFactory() {
        // The lambdas work on two levels: the outer one is the PushComponent factory, and the
        // inner one injects a given BuzzAdPush. Each injection gets a new PrivacyPolicyManager and
        // a new LaunchActivityLifecycleObserver, while the context, app id and privacy use case
        // are the component's shared ones.
        return () -> buzzAdPush -> {
            BuzzAdPush_MembersInjector.injectContext(buzzAdPush, context);
            BuzzAdPush_MembersInjector.injectPrivacyPolicyManager(buzzAdPush, new PrivacyPolicyManager(privacyPolicyUseCase));
            BuzzAdPush_MembersInjector.injectAppId(buzzAdPush, appId);
            BuzzAdPush_MembersInjector.injectLifecycleObserver(buzzAdPush, new LaunchActivityLifecycleObserver());
        };
    }
}
