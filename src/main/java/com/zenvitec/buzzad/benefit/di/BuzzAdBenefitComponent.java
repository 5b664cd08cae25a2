/*
 * Lists the objects the SDK shares app-wide, which feature code and subcomponents fetch through
 * these getters; DaggerBuzzAdBenefitComponent implements it. Factory builds a component from the
 * context, app id and config. The native and push factories it returns then create the per-unit
 * and push-level components on top of it.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import retrofit2.Retrofit;

/**
 * The SDK's app-wide objects, shared by the feed, pop, native and push components
 * (DaggerBuzzAdBenefitComponent builds them).
 */
public interface BuzzAdBenefitComponent {
    Context getContext();

    String getAppId();

    BuzzAdBenefitConfig getBuzzAdBenefitConfig();

    PrivacyPolicyUseCase getPrivacyPolicyUseCase();

    Retrofit getRetrofit();

    UnitManager getUnitManager();

    /**
     * Null when the app has no pop unit.
     */
    OptInAndShowCommand getOptInAndShowPopCommand();

    AuthManager getAuthManager();

    FetchCpsCategoryUseCase getFetchCpsCategoryUseCase();

    BaseRewardUseCase getBaseRewardUseCase();

    PointManager getPointManager();

    NativeComponent.Factory getNativeComponentFactory();

    PushComponent.Factory getPushComponentFactory();

    /**
     * Builds one component from all three inputs; DaggerBuzzAdBenefitComponent.factory returns
     * that class's constructor as this interface.
     */
    interface Factory {
        BuzzAdBenefitComponent create(Context context, String appId, BuzzAdBenefitConfig config);
    }

    /**
     * Unlike Factory, this receives only the context and config, with no app id.
     */
    interface BuzzAdProvider {
        BuzzAdBenefitComponent createBuzzAdBenefitComponent(Context context, BuzzAdBenefitConfig config);
    }
}
