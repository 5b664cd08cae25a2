/*
 * Builds the three feed view models for a ViewModelProvider, giving each the dependencies injected
 * into this factory plus objects made on each call. The requested class is tested against
 * FeedViewModel, FeedAdViewModel and FeedCpsViewModel in that order; the first branch that matches
 * wins, and any other class throws. List item loaders are requested from feedItemLoaderManager
 * with the factory's feedConfig. A new FeedRemoteConfig or SDK ads loader is created for each view
 * model built.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import javax.inject.Inject

class FeedViewModelFactory @Inject constructor(
        private val context: Context,
        private val feedConfig: FeedConfig,
        @AppId private val appId: String,
        private val authManager: AuthManager,
        private val privacyPolicyUseCase: PrivacyPolicyUseCase,
        private val pointManager: PointManager?,
        private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
        private val baseRewardUseCase: BaseRewardUseCase,
        private val feedItemLoaderManager: FeedItemLoaderManager,
        private val totalRewardUseCase: TotalRewardUseCase
) : ViewModelProvider.Factory {

    /**
     * The casts are unchecked, but each branch only runs when modelClass is the built class or one
     * of its supertypes, so the returned object is a valid T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // isAssignableFrom also matches supertypes, so a request for ViewModel::class.java
            // itself takes this first branch and returns a FeedViewModel.
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> {
                val feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig)
                val feedCpsListItemLoader = feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig)
                // Creating FeedRemoteConfig here starts a remote update as soon as the view model
                // is built, using the token and profile that authManager holds at this moment.
                // FeedInterstitialAdLoader is passed by name without a constructor call, so every
                // FeedViewModel gets the same object.
                return FeedViewModel(
                        feedConfig,
                        feedListItemLoader,
                        feedCpsListItemLoader, FeedRemoteConfig(context,
                        appId,
                        feedConfig.unitId,
                        authManager.authToken,
                        authManager.userProfile),
                        baseRewardUseCase,
                        authManager.userProfile,
                        pointManager,
                        totalRewardUseCase,
                        FeedInterstitialAdLoader) as T
            }

            modelClass.isAssignableFrom(FeedAdViewModel::class.java) -> {
                // The renderer factory and loader are built fresh for each FeedAdViewModel, so
                // each starts with an empty attempt map.
                val sdkRendererFactory = SdkRendererFactory(context)
                val sdkAdsLoader = FeedSdkAdsLoader(sdkRendererFactory)
                val feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig)
                return FeedAdViewModel(
                        context,
                        feedConfig,
                        privacyPolicyUseCase,
                        sdkAdsLoader,
                        feedListItemLoader,
                        totalRewardUseCase) as T
            }

            modelClass.isAssignableFrom(FeedCpsViewModel::class.java) -> {
                val feedCpsListItemLoader = feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig)
                return FeedCpsViewModel(
                        context,
                        feedConfig,
                        fetchCpsCategoryUseCase,
                        privacyPolicyUseCase,
                        feedCpsListItemLoader,
                        totalRewardUseCase) as T
            }
        }

        // Reached only when none of the three branches matched.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
