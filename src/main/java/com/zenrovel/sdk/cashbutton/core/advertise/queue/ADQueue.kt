/*
 * Runs a fallback chain of ad loaders for one activity: entries of loader type and placement ID
 * are queued, and requestAD takes the head, builds the matching loader and asks it for an ad. The
 * queue is each loader's own callback, so every result steers the chain. A load is passed on
 * together with its loader, while a failure releases that loader and tries the next entry. An
 * exhausted queue or the 9999 code ends the chain with a failure report, open and close events are
 * relayed unchanged, and lifecycle calls go to whichever loader is current.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialBackfillLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialNativeLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialVideoLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo.RewardVideoLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

import java.util.LinkedList
import java.util.Queue

class ADQueue(private val activity: Activity, private val callback: IADQueueCallback) : IADLoaderCallback {
    companion object {
        const val NAME = "ADQueue"
    }

    /**
     * FIFO of pending entries: insertion order is the fallback order, each entry is removed when
     * it is tried and never put back, and duplicate entries are kept.
     */
    private val loaderQueue: Queue<Pair<ADLoaderType, String>> = LinkedList()
    /**
     * Loader now being tried; null before the first poll and after any failure, and the target of
     * onLoaded and the lifecycle methods.
     */
    private var currentADQueue: ADLoaderBase? = null

    /**
     * A load with no current loader is treated as a miss and moves on to the next entry instead of
     * reporting a loader.
     */
    override fun onLoaded() {
        if (null != currentADQueue) {
            LogTracer.i { "$NAME -> onLoaded" }
            callback.onLoaded(currentADQueue!!)
        } else {
            poll()
        }
    }

    override fun onFailed(errorCode: Int) {
        LogTracer.i { "$NAME -> onFailed -> { errorCode: $errorCode }" }

        // 9999 aborts the whole queue; any other error moves on to the next loader
        if (errorCode == 9999) {
            // Releasing the loader and clearing the entries before reporting leaves nothing to
            // resume, so a later requestAD finds the queue empty and fails at once.
            currentADQueue?.release()
            currentADQueue = null
            this.loaderQueue.clear()
            callback.onFailed(errorCode = errorCode)
        } else {
            // Any other code, for example a failure of the first of four entries, drops that
            // loader and polls the second; when the last entry fails, poll finds the queue empty
            // and reports failure.
            currentADQueue?.release()
            currentADQueue = null
            poll()
        }
    }

    override fun onOpened() {
        LogTracer.i { "$NAME -> onOpened" }
        this.callback.onOpened()
    }

    override fun onClosed(completed: Boolean) {
        LogTracer.i { "$NAME -> onClosed" }
        // completed is passed through unchanged as isADShown.
        this.callback.onComplete(isADShown = completed)
    }

    internal fun add(item: Pair<ADLoaderType, String>) {
        LogTracer.i { "$NAME -> add -> { loaderType: ${item.first.name}, placementID: ${item.second} }" }
        this.loaderQueue.add(item)
    }

    internal fun add(items: List<Pair<ADLoaderType, String>>) {
        items.forEach {
            LogTracer.i { "$NAME -> add(list) -> { loaderType: ${it.first.name}, placementID: ${it.second} }" }
            this.loaderQueue.add(it)
        }
    }

    /**
     * The new loader is stored before requestAD, so a loader that calls back synchronously is
     * already current when onLoaded or onFailed runs. An empty queue calls onFailed without an
     * error code, so the parameter default of IADQueueCallback applies.
     */
    private fun poll() {
        this.loaderQueue.poll()?.let { placement ->
            this.currentADQueue = loadFactory(placement)
            this.currentADQueue?.requestAD()
        } ?: run {
            LogTracer.i { "$NAME -> poll -> empty" }
            this.callback.onFailed()
        }
    }

    /**
     * Starts the chain from the head; each call consumes at least one entry, so calling again
     * after the queue is used up reports failure immediately.
     */
    fun requestAD() {
        poll()
    }

    /**
     * Returns null when no loader is current, otherwise the result of forwarding to that loader.
     */
    fun onResume(): Unit? {
        return this.currentADQueue?.onResume()
    }

    fun onPause(): Unit? {
        return this.currentADQueue?.onPause()
    }

    /**
     * Releases only the current loader; currentADQueue and the pending entries are left as they
     * are.
     */
    fun release(): Unit? {
        return this.currentADQueue?.release()
    }

    /**
     * Maps each loader type to one loader class; every loader is built with the same activity and
     * with this queue as its callback, so its results come back to onLoaded and onFailed.
     */
    private fun loadFactory(placement: Pair<ADLoaderType, String>): ADLoaderBase {
        return when (placement.first) {
            ADLoaderType.INTERSTITIAL_VIDEO -> createInterstitialVideo(placementID = placement.second)
            ADLoaderType.INTERSTITIAL -> createInterstitial(placementID = placement.second)
            ADLoaderType.INTERSTITIAL_NATIVE -> createInterstitialNative(placementID = placement.second)
            ADLoaderType.INTERSTITIAL_BACKFILL -> createBackfillBanner(placementID = placement.second)
            ADLoaderType.REWARD_VIDEO -> createRewardVideo(placementID = placement.second)
        }
    }

    private fun createInterstitialVideo(placementID: String): InterstitialVideoLoader {
        return InterstitialVideoLoader(activity, placementID, this)
    }

    private fun createInterstitial(placementID: String): InterstitialLoader {
        return InterstitialLoader(activity, placementID, this)
    }

    private fun createInterstitialNative(placementID: String): InterstitialNativeLoader {
        return InterstitialNativeLoader(this.activity, placementID, this)
    }

    private fun createBackfillBanner(placementID: String): InterstitialBackfillLoader {
        return InterstitialBackfillLoader(this.activity, placementID, this)
    }

    private fun createRewardVideo(placementID: String): RewardVideoLoader {
        return RewardVideoLoader(this.activity, placementID, this)
    }
}
