/*
 * Dagger factory that builds BuzzAdPop in two steps. newInstance calls the @Inject constructor
 * with ten provided values, then get runs member injection on the result with a second set of
 * eight providers. The constructor runs initialize before member injection, so initialize sees the
 * constructor's customPreviewMessageUseCase; the member values then replace the fields the
 * constructor set. The constructor does not assign appId or dataStore, so member injection is what
 * sets them. Each get call asks each of the eighteen providers once and returns a new instance.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdPop_Factory implements Factory<BuzzAdPop> {
  /**
   * Providers for the ten constructor arguments, in the constructor's parameter order. The
   * constructor does not store the values from appIdProvider and dataStoreProvider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<FeedHandler> feedHandlerProvider;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  private final Provider<TutorialUseCase> tutorialUseCaseProvider;

  private final Provider<ShowPopUseCase> showPopUseCaseProvider;

  private final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  private final Provider<String> memberAppIdProvider;

  private final Provider<PopConfig> memberPopConfigProvider;

  private final Provider<FeedHandler> memberFeedHandlerProvider;

  private final Provider<DataStore> memberDataStoreProvider;

  private final Provider<CustomPreviewMessageUseCase> memberCustomPreviewMessageUseCaseProvider;

  private final Provider<TutorialUseCase> memberTutorialUseCaseProvider;

  private final Provider<BuzzAdPopOptInManager> memberOptInManagerProvider;

  private final Provider<PopEventTracker> memberPopEventTrackerProvider;

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public BuzzAdPop_Factory(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<PopConfig> popConfigProvider, Provider<DataStore> dataStoreProvider,
      Provider<FeedHandler> feedHandlerProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> memberAppIdProvider,
      Provider<PopConfig> memberPopConfigProvider, Provider<FeedHandler> memberFeedHandlerProvider,
      Provider<DataStore> memberDataStoreProvider,
      Provider<CustomPreviewMessageUseCase> memberCustomPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> memberTutorialUseCaseProvider,
      Provider<BuzzAdPopOptInManager> memberOptInManagerProvider,
      Provider<PopEventTracker> memberPopEventTrackerProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.popConfigProvider = popConfigProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.tutorialUseCaseProvider = tutorialUseCaseProvider;
    this.showPopUseCaseProvider = showPopUseCaseProvider;
    this.optInManagerProvider = optInManagerProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.memberAppIdProvider = memberAppIdProvider;
    this.memberPopConfigProvider = memberPopConfigProvider;
    this.memberFeedHandlerProvider = memberFeedHandlerProvider;
    this.memberDataStoreProvider = memberDataStoreProvider;
    this.memberCustomPreviewMessageUseCaseProvider = memberCustomPreviewMessageUseCaseProvider;
    this.memberTutorialUseCaseProvider = memberTutorialUseCaseProvider;
    this.memberOptInManagerProvider = memberOptInManagerProvider;
    this.memberPopEventTrackerProvider = memberPopEventTrackerProvider;
  }

  /**
   * Static factory that takes the same eighteen providers as the constructor.
   */
  public static BuzzAdPop_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<PopConfig> popConfigProvider,
      Provider<DataStore> dataStoreProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> memberAppIdProvider,
      Provider<PopConfig> memberPopConfigProvider, Provider<FeedHandler> memberFeedHandlerProvider,
      Provider<DataStore> memberDataStoreProvider,
      Provider<CustomPreviewMessageUseCase> memberCustomPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> memberTutorialUseCaseProvider,
      Provider<BuzzAdPopOptInManager> memberOptInManagerProvider,
      Provider<PopEventTracker> memberPopEventTrackerProvider) {
    return new BuzzAdPop_Factory(contextProvider, appIdProvider, popConfigProvider, dataStoreProvider, feedHandlerProvider, customPreviewMessageUseCaseProvider, tutorialUseCaseProvider, showPopUseCaseProvider, optInManagerProvider, popEventTrackerProvider, memberAppIdProvider, memberPopConfigProvider, memberFeedHandlerProvider, memberDataStoreProvider, memberCustomPreviewMessageUseCaseProvider, memberTutorialUseCaseProvider, memberOptInManagerProvider, memberPopEventTrackerProvider);
  }

  /**
   * Builds an instance without member injection, so appId and dataStore stay null on the result
   * unless the caller injects them.
   */
  public static BuzzAdPop newInstance(Context context, String appId, PopConfig popConfig,
      DataStore dataStore, FeedHandler feedHandler,
      CustomPreviewMessageUseCase customPreviewMessageUseCase, TutorialUseCase tutorialUseCase,
      ShowPopUseCase showPopUseCase, BuzzAdPopOptInManager optInManager,
      PopEventTracker popEventTracker) {
    return new BuzzAdPop(context, appId, popConfig, dataStore, feedHandler, customPreviewMessageUseCase, tutorialUseCase, showPopUseCase, optInManager, popEventTracker);
  }

  @Override
  public BuzzAdPop get() {
    // Constructing runs the constructor's provider lookup and initialize. So if the
    // "BuzzAdBenefit" provider is missing, this throws IllegalStateException before any member
    // provider is asked.
    BuzzAdPop instance = newInstance(contextProvider.get(), appIdProvider.get(), popConfigProvider.get(), dataStoreProvider.get(), feedHandlerProvider.get(), customPreviewMessageUseCaseProvider.get(), tutorialUseCaseProvider.get(), showPopUseCaseProvider.get(), optInManagerProvider.get(), popEventTrackerProvider.get());
    // Member injection overwrites popConfig, feedHandler and the other fields the constructor set
    // with the member providers' values. unitId and popComponent keep what the constructor
    // derived.
    BuzzAdPop_MembersInjector.injectAppId(instance, memberAppIdProvider.get());
    BuzzAdPop_MembersInjector.injectPopConfig(instance, memberPopConfigProvider.get());
    BuzzAdPop_MembersInjector.injectFeedHandler(instance, memberFeedHandlerProvider.get());
    BuzzAdPop_MembersInjector.injectDataStore(instance, memberDataStoreProvider.get());
    BuzzAdPop_MembersInjector.injectCustomPreviewMessageUseCase(instance, memberCustomPreviewMessageUseCaseProvider.get());
    BuzzAdPop_MembersInjector.injectTutorialUseCase(instance, memberTutorialUseCaseProvider.get());
    BuzzAdPop_MembersInjector.injectBuzzAdPopOptInManager(instance, memberOptInManagerProvider.get());
    BuzzAdPop_MembersInjector.injectPopEventTracker(instance, memberPopEventTrackerProvider.get());
    return instance;
  }
}
