/*
 * Static setters, one for each BuzzAdPush field that injection fills: each writes its argument
 * straight into the field, which is why those fields are reachable from this class in the same
 * package. None depends on another, so the call order does not matter.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

/**
 * Sets BuzzAdPush's injected fields, in the form of Dagger's generated members injectors (the
 * annotation processor does not run here).
 */
public final class BuzzAdPush_MembersInjector {
    private BuzzAdPush_MembersInjector() {
    }

    public static void injectContext(BuzzAdPush instance, Context context) {
        instance.context = context;
    }

    public static void injectPrivacyPolicyManager(BuzzAdPush instance, PrivacyPolicyManager privacyPolicyManager) {
        instance.privacyPolicyManager = privacyPolicyManager;
    }

    @AppId
    public static void injectAppId(BuzzAdPush instance, String appId) {
        instance.appId = appId;
    }

    public static void injectLifecycleObserver(BuzzAdPush instance, LaunchActivityLifecycleObserver lifecycleObserver) {
        instance.lifecycleObserver = lifecycleObserver;
    }
}
