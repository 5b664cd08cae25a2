/*
 * Builds a FeedHandler for Dagger in two stages. get() first calls the four-argument constructor
 * with values from the first four providers. It then runs each FeedHandler_MembersInjector setter
 * with values from six separate member providers, which assign the config, privacy policy manager,
 * unit manager, app id, item loader manager and reward use case fields. Config, unit manager, app
 * id and privacy policy manager are therefore fetched twice, once for the constructor and once for
 * the setters. The fields those setters name hold the member providers' values when get() returns.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedHandler_Factory implements Factory<FeedHandler> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  /**
   * Separate from feedConfigProvider even though both yield FeedConfig, so the constructor
   * argument and the field value come from different provider calls.
   */
  private final Provider<FeedConfig> memberFeedConfigProvider;

  private final Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider;

  private final Provider<UnitManager> memberUnitManagerProvider;

  private final Provider<String> memberAppIdProvider;

  private final Provider<FeedItemLoaderManager> memberFeedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> memberTotalRewardUseCaseProvider;

  public FeedHandler_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider,
      Provider<FeedItemLoaderManager> memberFeedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> memberTotalRewardUseCaseProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.memberFeedConfigProvider = memberFeedConfigProvider;
    this.memberPrivacyPolicyManagerProvider = memberPrivacyPolicyManagerProvider;
    this.memberUnitManagerProvider = memberUnitManagerProvider;
    this.memberAppIdProvider = memberAppIdProvider;
    this.memberFeedItemLoaderManagerProvider = memberFeedItemLoaderManagerProvider;
    this.memberTotalRewardUseCaseProvider = memberTotalRewardUseCaseProvider;
  }

  @Override
  public FeedHandler get() {
    // The constructor runs before any field is set, so it cannot rely on the loader manager or
    // reward use case fields being present.
    FeedHandler instance = newInstance(feedConfigProvider.get(), unitManagerProvider.get(), appIdProvider.get(), privacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectFeedConfig(instance, memberFeedConfigProvider.get());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, memberPrivacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectUnitManager(instance, memberUnitManagerProvider.get());
    FeedHandler_MembersInjector.injectAppId(instance, memberAppIdProvider.get());
    // These two have no constructor counterpart and reach the handler only through field
    // injection.
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, memberFeedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, memberTotalRewardUseCaseProvider.get());
    return instance;
  }

  /**
   * Only stores the ten providers; nothing is fetched until get() runs.
   */
  public static FeedHandler_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider,
      Provider<FeedItemLoaderManager> memberFeedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> memberTotalRewardUseCaseProvider) {
    return new FeedHandler_Factory(feedConfigProvider, unitManagerProvider, appIdProvider, privacyPolicyManagerProvider, memberFeedConfigProvider, memberPrivacyPolicyManagerProvider, memberUnitManagerProvider, memberAppIdProvider, memberFeedItemLoaderManagerProvider, memberTotalRewardUseCaseProvider);
  }

  /**
   * Creates a handler without field injection. A caller that uses only this must set the member
   * fields itself, for example through FeedHandler_MembersInjector.
   */
  public static FeedHandler newInstance(FeedConfig config, UnitManager unitManager, String appId,
      PrivacyPolicyManager privacyPolicyManager) {
    return new FeedHandler(config, unitManager, appId, privacyPolicyManager);
  }
}
