/*
 * Builds the feed screen's objects from values passed once to the nested Factory. It can hand out
 * new FeedHandler and FeedViewModelFactory objects, or fill the fields of fragments, activities,
 * dialogs and handlers that already exist. The Factory null-checks most arguments and creates a
 * fresh FeedModule, and the constructor stores the values that later bindings read. Only the
 * FeedItemLoaderManager is cached: it is built lazily and then shared by every handler, view model
 * factory and TotalRewardUseCase from this component. The other helpers are requested from
 * FeedModule again each time they are needed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog_MembersInjector;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFeedComponent implements FeedComponent {
  /**
   * Module whose provide methods build the event tracker, privacy policy manager, loader manager
   * and total reward use case; the Factory always passes a new one, so modules are never shared
   * between components.
   */
  private final FeedModule feedModule;

  /**
   * Wraps the given UnitManager in a Provider because the loader-manager factory takes a Provider
   * rather than an instance.
   */
  private Provider<UnitManager> unitManagerProvider;

  /**
   * DoubleCheck memoizes: the first get() builds the FeedItemLoaderManager and every later get()
   * on this component returns that same object, so FeedHandler, FeedViewModelFactory and
   * TotalRewardUseCase all hold one loader manager.
   */
  private Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final FeedConfig feedConfig;

  private final UnitManager unitManager;

  private final AuthManager authManager;

  private final BaseRewardUseCase baseRewardUseCase;

  private final Context context;

  private final OptInAndShowCommand optInAndShowCommand;

  private final String appId;

  /**
   * Read only when building the event tracker.
   */
  private final String userId;

  private final PrivacyPolicyUseCase privacyPolicyUseCase;

  private final PointManager pointManager;

  private final FetchCpsCategoryUseCase fetchCpsCategoryUseCase;

  private DaggerFeedComponent(FeedModule feedModuleParam, Context contextParam, String appIdParam,
      String userIdParam, FeedConfig feedConfigParam, BuzzAdBenefitBaseConfig baseConfigParam,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam, Retrofit retrofitParam,
      UnitManager unitManagerParam, OptInAndShowCommand optInAndShowCommandParam,
      AuthManager authManagerParam, FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
      BaseRewardUseCase baseRewardUseCaseParam, PointManager pointManagerParam) {
    this.feedConfig = feedConfigParam;
    this.unitManager = unitManagerParam;
    this.authManager = authManagerParam;
    this.baseRewardUseCase = baseRewardUseCaseParam;
    this.context = contextParam;
    this.optInAndShowCommand = optInAndShowCommandParam;
    this.appId = appIdParam;
    this.userId = userIdParam;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    this.pointManager = pointManagerParam;
    this.fetchCpsCategoryUseCase = fetchCpsCategoryUseCaseParam;
    this.feedModule = feedModuleParam;
    // Called last, after all fields are assigned, although the two providers it sets are built
    // from the parameters rather than the fields.
    initialize(feedModuleParam, contextParam, appIdParam, userIdParam, feedConfigParam, baseConfigParam, privacyPolicyUseCaseParam, retrofitParam, unitManagerParam, optInAndShowCommandParam, authManagerParam, fetchCpsCategoryUseCaseParam, baseRewardUseCaseParam, pointManagerParam);

  }

  private void initialize(final FeedModule feedModuleParam, final Context contextParam,
      final String appIdParam, final String userIdParam, final FeedConfig feedConfigParam,
      final BuzzAdBenefitBaseConfig baseConfigParam,
      final PrivacyPolicyUseCase privacyPolicyUseCaseParam, final Retrofit retrofitParam,
      final UnitManager unitManagerParam, final OptInAndShowCommand optInAndShowCommandParam,
      final AuthManager authManagerParam, final FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
      final BaseRewardUseCase baseRewardUseCaseParam, final PointManager pointManagerParam) {
    // Must run before the next statement, which captures this provider; swapping the two would
    // pass a null provider into the loader-manager factory.
    this.unitManagerProvider = InstanceFactory.create(unitManagerParam);
    this.feedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_ProvidesFeedItemLoaderManagerFactory.create(feedModuleParam, unitManagerProvider));
  }

  /**
   * Not cached: each call asks FeedModule again, so every injection target gets its tracker from a
   * separate call.
   */
  private FeedEventTracker feedEventTracker() {
    return FeedModule_ProvideFeedEventTrackerFactory.provideFeedEventTracker(feedModule, userId);
  }

  /**
   * Also uncached; the fragment and the handler each receive the result of their own call.
   */
  private PrivacyPolicyManager privacyPolicyManager() {
    return FeedModule_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(feedModule, privacyPolicyUseCase);
  }

  /**
   * Built anew on each call, but always around the shared loader manager, so it sees the same
   * FeedItemLoaderManager that handlers and view model factories receive.
   */
  private TotalRewardUseCase totalRewardUseCase() {
    return FeedModule_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedModule, feedConfig, feedItemLoaderManagerProvider.get());
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    injectFeedFragment(feedFragment);
  }

  @Override
  public void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment) {
    injectFeedBottomSheetDialogFragment(feedBottomSheetDialogFragment);
  }

  @Override
  public void inject(FeedBottomSheetActivity feedBottomSheetActivity) {
    injectFeedBottomSheetActivity(feedBottomSheetActivity);
  }

  @Override
  public void inject(FeedHandler feedHandler) {
    injectFeedHandler(feedHandler);
  }

  @Override
  public void inject(FeedInterstitialAdBottomSheetDialog feedInterstitialAdBottomSheetDialog) {
    injectFeedInterstitialAdBottomSheetDialog(feedInterstitialAdBottomSheetDialog);
  }

  @Override
  public FeedHandler feedHandler() {
    // Constructs the handler from constructor arguments and then also runs field injection, which
    // sets feedConfig, unitManager and appId again and supplies a privacy policy manager from a
    // second privacyPolicyManager() call.
    return injectFeedHandler(FeedHandler_Factory.newInstance(feedConfig, unitManager, appId, privacyPolicyManager()));
  }

  @Override
  public FeedViewModelFactory feedViewModelFactory() {
    // Returns a new factory on every call; inside it, the loader manager is the component-wide
    // instance while the total reward use case is freshly built.
    return new FeedViewModelFactory(context, feedConfig, appId, authManager, privacyPolicyUseCase, pointManager, fetchCpsCategoryUseCase, baseRewardUseCase, feedItemLoaderManagerProvider.get(), totalRewardUseCase());
  }

  /**
   * Sets each injected field in turn; the view model factory comes last and is a new one for every
   * fragment injected.
   */
  private FeedFragment injectFeedFragment(FeedFragment instance) {
    FeedFragment_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    FeedFragment_MembersInjector.injectAppId(instance, appId);
    FeedFragment_MembersInjector.injectOptInAndShowPopCommand(instance, optInAndShowCommand);
    FeedFragment_MembersInjector.injectEventTracker(instance, feedEventTracker());
    FeedFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  private FeedBottomSheetDialogFragment injectFeedBottomSheetDialogFragment(
      FeedBottomSheetDialogFragment instance) {
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  private FeedBottomSheetActivity injectFeedBottomSheetActivity(FeedBottomSheetActivity instance) {
    FeedBottomSheetActivity_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedBottomSheetActivity_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  /**
   * Shared by inject(FeedHandler), for handlers created elsewhere, and by feedHandler(); in both
   * cases the loader manager set here is the component-wide one.
   */
  private FeedHandler injectFeedHandler(FeedHandler instance) {
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
    FeedHandler_MembersInjector.injectAppId(instance, appId);
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCase());
    return instance;
  }

  private FeedInterstitialAdBottomSheetDialog injectFeedInterstitialAdBottomSheetDialog(
      FeedInterstitialAdBottomSheetDialog instance) {
    FeedInterstitialAdBottomSheetDialog_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  /**
   * Each create call on the returned Factory yields an independent component with its own loader
   * manager, so objects injected from different components do not share loader state.
   */
  public static FeedComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements FeedComponent.Factory {
    @Override
    public FeedComponent create(Context context, String appId, String userId, FeedConfig feedConfig,
        BuzzAdBenefitBaseConfig baseAdConfig, PrivacyPolicyUseCase privacyPolicyUseCase,
        Retrofit retrofit, UnitManager unitManager, OptInAndShowCommand optInAndShowPopCommand,
        AuthManager authManager, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
        BaseRewardUseCase baseRewardUseCase, PointManager pointManager) {
      // A null argument throws here, before any object is built; optInAndShowPopCommand and
      // pointManager are not checked, so they can reach the component as null and are stored as
      // given.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(userId);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(baseAdConfig);
      Preconditions.checkNotNull(privacyPolicyUseCase);
      Preconditions.checkNotNull(retrofit);
      Preconditions.checkNotNull(unitManager);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(fetchCpsCategoryUseCase);
      Preconditions.checkNotNull(baseRewardUseCase);
      return new DaggerFeedComponent(new FeedModule(), context, appId, userId, feedConfig, baseAdConfig, privacyPolicyUseCase, retrofit, unitManager, optInAndShowPopCommand, authManager, fetchCpsCategoryUseCase, baseRewardUseCase, pointManager);
    }
  }
}
