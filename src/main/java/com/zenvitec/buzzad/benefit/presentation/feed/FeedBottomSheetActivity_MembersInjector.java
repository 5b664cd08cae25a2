/*
 * Sets the two injected fields of a FeedBottomSheetActivity from their providers, the feed config
 * first and the view model factory second. The static inject methods also let a caller assign
 * either field directly.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetActivity_MembersInjector implements MembersInjector<FeedBottomSheetActivity> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public FeedBottomSheetActivity_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  public static MembersInjector<FeedBottomSheetActivity> create(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new FeedBottomSheetActivity_MembersInjector(feedConfigProvider, feedViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetActivity instance) {
    // The fields are written straight onto the instance, so they must be visible to this package.
    // They stay unset until this method runs.
    injectFeedConfig(instance, feedConfigProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
  }

  public static void injectFeedConfig(FeedBottomSheetActivity instance, FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }
}
