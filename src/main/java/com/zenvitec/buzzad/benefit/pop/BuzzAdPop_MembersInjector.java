/*
 * Static helpers that each assign one field of a BuzzAdPop directly, so those fields must be
 * visible within this package. The helpers do no null checks and enforce no order. A caller must
 * therefore invoke every helper it needs before the instance's fields are used.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.dagger.base.qualifier.AppId;

/**
 * Sets BuzzAdPop's injected fields, in the form of Dagger's generated members injectors (the
 * annotation processor does not run here).
 */
public final class BuzzAdPop_MembersInjector {
    /**
     * The private constructor keeps the class from being instantiated; it only carries static
     * methods.
     */
    private BuzzAdPop_MembersInjector() {
    }

    /**
     * The AppId qualifier marks which String binding supplies this parameter; the method itself
     * only stores the value.
     */
    @AppId
    public static void injectAppId(BuzzAdPop instance, String appId) {
        instance.appId = appId;
    }

    public static void injectPopConfig(BuzzAdPop instance, PopConfig popConfig) {
        instance.popConfig = popConfig;
    }

    public static void injectFeedHandler(BuzzAdPop instance, FeedHandler feedHandler) {
        instance.feedHandler = feedHandler;
    }

    public static void injectDataStore(BuzzAdPop instance, DataStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectCustomPreviewMessageUseCase(BuzzAdPop instance, CustomPreviewMessageUseCase customPreviewMessageUseCase) {
        instance.customPreviewMessageUseCase = customPreviewMessageUseCase;
    }

    public static void injectTutorialUseCase(BuzzAdPop instance, TutorialUseCase tutorialUseCase) {
        instance.tutorialUseCase = tutorialUseCase;
    }

    public static void injectBuzzAdPopOptInManager(BuzzAdPop instance, BuzzAdPopOptInManager optInManager) {
        instance.optInManager = optInManager;
    }

    public static void injectPopEventTracker(BuzzAdPop instance, PopEventTracker popEventTracker) {
        instance.popEventTracker = popEventTracker;
    }
}
