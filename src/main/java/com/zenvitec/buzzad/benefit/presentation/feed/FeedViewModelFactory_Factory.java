/*
 * Supplies a FeedViewModelFactory. On each get(), it reads one value from each of its ten
 * providers in parameter order and passes them all to the FeedViewModelFactory constructor through
 * newInstance. No field injection follows, so everything the factory receives arrives through
 * those ten constructor arguments. create and the public constructor are equivalent ways to wire
 * the providers.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModelFactory_Factory implements Factory<FeedViewModelFactory> {
  /**
   * The Context handed to the view model factory; the binding decides which Context this is.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FeedConfig> feedConfigProvider;

  /**
   * A plain String. Nothing in this class tells it apart from other String bindings, so the right
   * value depends on how the provider was wired.
   */
  private final Provider<String> appIdProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  private final Provider<PointManager> pointManagerProvider;

  /**
   * Like every provider here, this is stored unread until get() runs.
   */
  private final Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider;

  private final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  public FeedViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<String> appIdProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.feedConfigProvider = feedConfigProvider;
    this.appIdProvider = appIdProvider;
    this.authManagerProvider = authManagerProvider;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
    this.pointManagerProvider = pointManagerProvider;
    this.fetchCpsCategoryUseCaseProvider = fetchCpsCategoryUseCaseProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
  }

  /**
   * Each call builds a new FeedViewModelFactory. A single shared instance would have to come from
   * a scoped binding around this factory, not from here.
   */
  @Override
  public FeedViewModelFactory get() {
    // Providers are read left to right. If one throws, no FeedViewModelFactory is created and the
    // providers after it are not read.
    return newInstance(contextProvider.get(), feedConfigProvider.get(), appIdProvider.get(), authManagerProvider.get(), privacyPolicyUseCaseProvider.get(), pointManagerProvider.get(), fetchCpsCategoryUseCaseProvider.get(), baseRewardUseCaseProvider.get(), feedItemLoaderManagerProvider.get(), totalRewardUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor; it only stores the providers.
   */
  public static FeedViewModelFactory_Factory create(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<String> appIdProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    return new FeedViewModelFactory_Factory(contextProvider, feedConfigProvider, appIdProvider, authManagerProvider, privacyPolicyUseCaseProvider, pointManagerProvider, fetchCpsCategoryUseCaseProvider, baseRewardUseCaseProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider);
  }

  /**
   * Lets a caller build the view model factory directly from ready values, bypassing the
   * providers. The argument order is the constructor's.
   */
  public static FeedViewModelFactory newInstance(Context context, FeedConfig config, String appId,
      AuthManager authManager, PrivacyPolicyUseCase privacyPolicyUseCase,
      PointManager pointManager, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
      BaseRewardUseCase baseRewardUseCase, FeedItemLoaderManager feedItemLoaderManager,
      TotalRewardUseCase totalRewardUseCase) {
    return new FeedViewModelFactory(context, config, appId, authManager, privacyPolicyUseCase, pointManager, fetchCpsCategoryUseCase, baseRewardUseCase, feedItemLoaderManager, totalRewardUseCase);
  }
}
