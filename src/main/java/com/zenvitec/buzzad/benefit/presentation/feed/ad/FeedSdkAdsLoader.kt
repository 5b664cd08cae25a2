/*
 * Loads third-party SDK renderers for the SDK ad items of a feed list and remembers the outcome
 * for each NativeAd. loadAds collects the SDK ads with their list positions, then starts one
 * renderer request for each ad not tried before. Each result is reported to the listener as an
 * item change at that ad's position. After the last pending result it reports completion, plus a
 * no-fill when no ad has a renderer. The loading flag blocks overlapping loadAds calls until a
 * batch finishes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class FeedSdkAdsLoader(private val sdkRendererFactory: SdkRendererFactory) {
    /**
     * A key that is present means an attempt was made, and a null value means it failed, so
     * hasAdLoadAttempted can be true while getSdkRenderer returns null. clear() forgets every
     * attempt, so those ads are loaded again.
     */
    private val sdkRendererMap = HashMap<NativeAd, SdkRenderer?>()
    /**
     * Used as a flag; before the first load it has no value, which loadAds reads as false.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    fun clear() {
        sdkRendererMap.clear()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    /**
     * Counts renderers from every batch since the last clear, not only the current one.
     */
    fun isAdnFilled(): Boolean {
        return sdkRendererMap.values.filterNotNull().isNotEmpty()
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        val loading = loadingSubject.value ?: false
        if (loading) {
            return
        }

        loadingSubject.onNext(true)

        // LinkedHashMap keeps list order. If the same NativeAd appears twice, its later position
        // overwrites the earlier one. Example: items [Content, SdkAd(a), Content, SdkAd(b)] give
        // {a=1, b=3}.
        val sdkAdsMap = LinkedHashMap<NativeAd, Int>()
        feedListItems.forEachIndexed { position, feedListItem ->
            if (feedListItem is FeedListItem.SdkAd) {
                sdkAdsMap[feedListItem.nativeAd] = position
            }
        }

        // Counts only the SDK ads in the list that have not been attempted yet.
        val remainingCount = AtomicInteger(sdkAdsMap.keys.count { !sdkRendererMap.containsKey(it) })
        // When every SDK ad was already tried, the batch completes at once and onSdkAdsNoFill is
        // not called.
        if (remainingCount.get() <= 0) {
            loadingSubject.onNext(false)
            eventListener.onComplete()
            return
        }

        for ((nativeAd, itemIndex) in sdkAdsMap) {
            // Already attempted ads are not included in remainingCount and are skipped.
            if (sdkRendererMap.containsKey(nativeAd)) {
                continue
            }

            // A creative that is not CreativeSdk throws ClassCastException here.
            val creativeSdk = nativeAd.ad.creative as CreativeSdk
            val adnAdLoadData = creativeSdk.adnAdLoadData // should not be null

            // Each request gets 5000 ms, and a timeout goes to the error branch. Results are
            // observed on the main thread, so map writes and listener calls happen there.
            sdkRendererFactory.create(adnAdLoadData)
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sdkRenderer ->
                        sdkRendererMap[nativeAd] = sdkRenderer
                        eventListener.onNotifyItemChanged(itemIndex)
                        // Example: with 2 pending ads, the first result leaves 1 and the second
                        // reaches 0, which clears the flag and calls onComplete.
                        if (remainingCount.decrementAndGet() <= 0) {
                            loadingSubject.onNext(false)
                            eventListener.onComplete()
                        }
                    }, {
                        // A failed load is remembered as an attempt without a renderer
                        sdkRendererMap[nativeAd] = null
                        eventListener.onNotifyItemChanged(itemIndex)
                        if (remainingCount.decrementAndGet() <= 0) {
                            loadingSubject.onNext(false)
                            // No-fill is checked only on the failure path, since a success means
                            // at least one renderer exists.
                            if (!isAdnFilled()) {
                                eventListener.onSdkAdsNoFill()
                            }
                            eventListener.onComplete()
                        }
                    })

            // This is true only if every pending result has already been handled by the time this
            // line runs.
            if (remainingCount.get() <= 0) {
                eventListener.onComplete()
            }
        }
    }

    /**
     * Receives per-item updates with list positions, one onComplete after each finished batch, and
     * onSdkAdsNoFill only when that batch ended with no renderer at all.
     */
    interface SdkLoadEventListener {
        fun onNotifyItemChanged(itemIndex: Int)
        fun onSdkAdsNoFill()
        fun onComplete()
    }
}
