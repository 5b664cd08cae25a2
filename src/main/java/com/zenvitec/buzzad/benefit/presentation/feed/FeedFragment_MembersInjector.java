/*
 * Fills five fields of a FeedFragment: privacy policy manager, app id, opt-in-and-show command,
 * event tracker and view model factory. injectMembers pulls one value from each provider in that
 * order and passes it to a static setter that assigns the field directly. The app id comes from a
 * plain String provider. The AppId qualifier on injectAppId is what tells it apart from other
 * String bindings.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<OptInAndShowCommand> optInAndShowCommandProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  /**
   * All five providers are only stored here; nothing is read until injectMembers runs.
   */
  public FeedFragment_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider, Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.appIdProvider = appIdProvider;
    this.optInAndShowCommandProvider = optInAndShowCommandProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<String> appIdProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, feedEventTrackerProvider, feedViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // If any provider throws, the fields after it stay unset, because each one is assigned only
    // when its turn comes.
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    // The value from optInAndShowCommandProvider is stored in the field optInAndShowPopCommand.
    injectOptInAndShowPopCommand(instance, optInAndShowCommandProvider.get());
    // Stored in the field eventTracker, not feedEventTracker.
    injectEventTracker(instance, feedEventTrackerProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
  }

  public static void injectPrivacyPolicyManager(FeedFragment instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  /**
   * Marks this String as the app id binding rather than any other String.
   */
  @AppId
  public static void injectAppId(FeedFragment instance, String appId) {
    instance.appId = appId;
  }

  public static void injectOptInAndShowPopCommand(FeedFragment instance,
      OptInAndShowCommand optInAndShowPopCommand) {
    instance.optInAndShowPopCommand = optInAndShowPopCommand;
  }

  public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectFeedViewModelFactory(FeedFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }
}
