package com.zenvitec.buzzad.benefit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.buzzad.benefit.util.InquiryManager;
import com.zenvitec.dagger.base.Injection;

/**
 * Stand-in for the ad service SDK's entry point. init keeps the config and the core state,
 * registers the SDK's component provider (di.BuzzAdBenefitProvider) under "BuzzAdBenefit" and
 * lets each unit config set itself up. The session is ready once a user profile with a user id
 * is set; session-ready receivers then hear of it.
 */
public class BuzzAdBenefit {
    private static final String ACTION_SESSION_READY = "com.zenvitec.buzzad.benefit.ACTION_SESSION_READY";
    private static BuzzAdBenefit instance;

    private final Context context;

    private BuzzAdBenefit(Context context) {
        this.context = context;
    }

    public static BuzzAdBenefit getInstance() {
        return instance;
    }

    public static void init(Context context, BuzzAdBenefitConfig config) {
        Context applicationContext = context.getApplicationContext();
        instance = new BuzzAdBenefit(applicationContext);
        BuzzAdBenefitBase.init(applicationContext, config);
        BuzzAdBenefitProvider provider = new BuzzAdBenefitProvider();
        provider.createBuzzAdBenefitComponent(applicationContext, config);
        Injection.INSTANCE.getProviderMap().put("BuzzAdBenefit", provider);
        for (UnitConfig unitConfig : config.getUnitConfigs()) {
            unitConfig.onInitialized(applicationContext);
        }
    }

    /**
     * Null until init has run.
     */
    public static PrivacyPolicyManager getPrivacyPolicyManager() {
        return instance == null ? null : new PrivacyPolicyManager(new PrivacyPolicyUseCase(instance.context));
    }

    public static void registerSessionReadyBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver,
                new IntentFilter(ACTION_SESSION_READY), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static UserProfile getUserProfile() {
        return BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
    }

    public static void setUserProfile(UserProfile userProfile) {
        BuzzAdBenefitBase.getInstance().getCore().setUserProfile(userProfile);
        if (userProfile.getUserId() != null) {
            instance.context.sendBroadcast(new Intent(ACTION_SESSION_READY).setPackage(instance.context.getPackageName()));
        }
    }

    public void showInquiryPage(Context context, String unitId) {
        InquiryManager.showInquiryPage(context, unitId);
    }
}
