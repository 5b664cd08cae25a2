/*
 * Injects a FeedBottomSheetDialogFragment's config, event tracker and view model factory.
 * injectMembers takes one value from each provider, in the order config, tracker, factory. It
 * hands each value to the matching static setter, which assigns the instance field directly.
 * Callers can also use those setters on their own to set a single field.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetDialogFragment_MembersInjector implements MembersInjector<FeedBottomSheetDialogFragment> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public FeedBottomSheetDialogFragment_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  public static MembersInjector<FeedBottomSheetDialogFragment> create(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new FeedBottomSheetDialogFragment_MembersInjector(feedConfigProvider, feedEventTrackerProvider, feedViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetDialogFragment instance) {
    // The fields are set only when this runs, so the fragment must not use them before injection.
    // If a provider throws, the fields after it are not set.
    injectFeedConfig(instance, feedConfigProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
  }

  public static void injectFeedConfig(FeedBottomSheetDialogFragment instance,
      FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  public static void injectFeedEventTracker(FeedBottomSheetDialogFragment instance,
      FeedEventTracker feedEventTracker) {
    // Plain assignment: a null tracker is stored as given.
    instance.feedEventTracker = feedEventTracker;
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetDialogFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }
}
