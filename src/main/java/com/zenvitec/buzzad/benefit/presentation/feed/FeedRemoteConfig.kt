/*
 * Fetches a remote UI configuration for one ad unit, parses its JSON into a map of top-level
 * entries, and hands out the banner section as a typed config. Construction builds the request
 * parameters from the app, unit, token and user ad id, then starts one update in the background.
 * Each getFeedBannerConfig call runs another update before it reads the map. The fetch is
 * subscribed on an IO thread and observed on the main thread, so the map is filled on the main
 * thread.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

internal class FeedRemoteConfig(
        context: Context,
        private val appId: String,
        private val unitId: String,
        private val authToken: String?,
        private val userProfile: UserProfile) {
    /**
     * Runs during property initialization, after the constructor properties are set, so
     * createConfigParams can read appId, unitId, authToken and userProfile.
     */
    private val remoteConfig: RemoteConfig = RemoteConfig(context, createConfigParams())
    private val gson: Gson = Gson()
    /**
     * Entries are merged in on each successful update and never removed, so a key missing from
     * newer data keeps its earlier value.
     */
    private val configMap = HashMap<String, JsonElement>()

    init {
        // Both callbacks are empty, so a failure of this first update is ignored; later
        // getFeedBannerConfig calls update again.
        updateRemoteConfig().subscribe(
                {},
                {})
    }

    private fun createConfigParams(): ConfigParams {
        val baseUrl = BuzzAdBenefitCore.getBaseUrl()
        // unitId.toLong() throws NumberFormatException for a non-numeric unit id, which makes
        // construction fail.
        return ConfigParams.Builder(appId, baseUrl)
                .unitId(unitId.toLong())
                .ifa(userProfile.adId)
                .sdkName("BuzzAdBenefit")
                .sdkVersion("2.21.4")
                .sdkVersionCode(33012)
                .authToken(authToken)
                .build()
    }

    private fun initConfigMap() {
        val configRawData = remoteConfig.getString(FEED_UI_CONFIG_KEY, "")
        // A missing or blank config value leaves the map unchanged.
        if (!configRawData.isBlank()) {
            try {
                // The TypeToken keeps the generic map type, so Gson leaves each value as a raw
                // JsonElement for later typed parsing.
                val type: Type = object : TypeToken<HashMap<String, JsonElement>>() {}.type
                configMap.putAll(gson.fromJson<Map<String, JsonElement>>(configRawData, type))
            } catch (e: Exception) {
                // Malformed JSON is only logged, and entries merged by earlier updates stay in
                // place.
                BuzzLog.e(TAG, "Failed to parse remote config data", e)
            }
        }
    }

    /**
     * Disposing the returned Completable does not cancel the inner update; the isDisposed checks
     * only stop signals from reaching a disposed subscriber.
     */
    private fun updateRemoteConfig(): Completable =
            Completable.create { emitter ->
                remoteConfig.update()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                {
                                    // The map is parsed before onComplete, so subscribers read the
                                    // refreshed entries.
                                    initConfigMap()
                                    if (!emitter.isDisposed) {
                                        emitter.onComplete()
                                    }
                                },
                                { throwable ->
                                    if (!emitter.isDisposed) {
                                        emitter.onError(throwable)
                                    }
                                })
            }

    fun getFeedBannerConfig(): Single<FeedBannerConfig> =
            Single.create { emitter ->
                updateRemoteConfig()
                        .subscribe(
                                {
                                    if (emitter.isDisposed) {
                                        return@subscribe
                                    }

                                    try {
                                        // When the section is absent the lookup gives null, Gson
                                        // returns null for a null element, and the default
                                        // FeedBannerConfig() is used.
                                        val config = gson.fromJson(configMap["adn_banner"], FeedBannerConfig::class.java) ?: FeedBannerConfig()
                                        emitter.onSuccess(config)
                                    } catch (e: Exception) {
                                        // A section whose JSON does not fit FeedBannerConfig fails
                                        // the Single instead of falling back to the default.
                                        emitter.onError(e)
                                    }
                                },
                                { throwable ->
                                    if (!emitter.isDisposed) {
                                        // A failed update fails the Single even when the map still
                                        // holds entries from an earlier update.
                                        emitter.onError(throwable)
                                    }
                                })
            }

    companion object {
        private const val FEED_UI_CONFIG_KEY = "buzzad_feed_ui_config"
        private const val TAG = "FeedRemoteConfig"
    }
}
