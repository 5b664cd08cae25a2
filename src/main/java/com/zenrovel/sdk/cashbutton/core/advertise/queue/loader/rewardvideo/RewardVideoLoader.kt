/*
 * Wraps a reward video ad object from the IgaWorks SDK for the ad queue. requestAD resets the
 * per-request flags and starts a load. show plays the ad if it is ready. The SDK listener
 * callbacks forward load, open, close and failure events to the IADLoaderCallback. A 15-second
 * timer on the main looper reports failure if no SDK event arrives first, and from then on
 * isEventSend blocks every later forward until the next request. After release, show reports false
 * and requestAD fails through the open-failed path.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.IgawRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener
import java.lang.ref.WeakReference

class RewardVideoLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IRewardVideoAdEventCallbackListener {
    companion object {
        internal const val NAME = "RewardVideoLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.REWARD_VIDEO
    private val weakContext = WeakReference<Activity>(activity)
    /**
     * Built once at construction with this loader as its event listener, so the SDK delivers its
     * results to the Onâ€¦ callbacks below.
     */
    private var rewardVideoAD: IgawRewardVideoAd? = IgawRewardVideoAd(weakContext.get()).apply {
        this.setPlacementId(placementID)
        this.setNetworkScheduleTimeout(8)
        this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        this.setRewardVideoAdEventCallbackListener(this@RewardVideoLoader)
    }

    /**
     * Set by every SDK callback; the timeout checks it to tell whether the SDK has answered the
     * current request.
     */
    private var isEvent: Boolean = false
    /**
     * Set only when the timeout has already reported failure; it keeps late SDK events from
     * producing a second result.
     */
    private var isEventSend: Boolean = false
    /**
     * Holds the value from the play-completed event so the close event can pass it on.
     */
    private var playCompleted: Boolean = false

    private val leakHandler = LeakHandler()

    /**
     * Handles no messages of its own; it only runs the delayed timeout and lets requestAD cancel
     * it.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }

    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel) {
            this.playCompleted = false
            // Cancels the timer from any earlier request. For example, if a re-request comes at
            // t=10s, the old timer would otherwise fire at t=15s and fail the new request after
            // only 5 seconds.
            this.leakHandler.removeCallbacksAndMessages(null)
            this.isEvent = false
            this.isEventSend = false
            if (this.rewardVideoAD != null) {
                this.rewardVideoAD?.loadAd()
                // report a failure if the SDK has not sent any event within 15 seconds
                this.leakHandler.postDelayed({
                    // The timeout does not cancel the SDK load; a later event still sets isEvent
                    // but is not forwarded.
                    if (!this.isEvent) {
                        this.isEventSend = true
                        this.callback.onFailed()
                        LogTracer.e{"${this.TAG} -> $NAME -> requestAD -> fail(time over:15sec)"}
                    }
                }, 15000)
            } else {
                this.OnRewardVideoAdOpenFalied()
                LogTracer.e{"${this.TAG} -> $NAME -> requestAD -> fail(loader is null)"}
            }
        } else {
            this.OnRewardVideoAdOpenFalied()
            LogTracer.e{"${this.TAG} -> $NAME -> requestAD -> apiLevelLimited"}
        }
    }

    override fun show(action: (result: Boolean) -> Unit) {
        if (this.rewardVideoAD != null && this.rewardVideoAD?.isReady() == true) {
            this.rewardVideoAD?.showAd()
            // Reports true as soon as showAd is called, before the SDK sends its opened event.
            action(true)
        } else {
            action(false)
        }
    }

    override fun onResume() {
        this.rewardVideoAD?.onResume()
    }

    override fun onPause() {
        this.rewardVideoAD?.onPause()
    }

    override fun release() {
        try {
            // If destroy throws, the reference and weakContext are left as they were and only a
            // log line is written.
            this.rewardVideoAD?.destroy()
            this.rewardVideoAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e{"${this.TAG} -> $NAME -> release"}
        }
    }

    override fun OnRewardVideoAdLoaded() {
        this.isEvent = true
        LogTracer.i{"${this.TAG} -> $NAME -> OnRewardVideoAdLoaded"}
        if (!this.isEventSend) this.callback.onLoaded()
    }

    override fun OnRewardVideoAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        this.isEvent = true
        if (!this.isEventSend) {
            // A null error code is reported as 0.
            this.callback.onFailed(sspErrorCode?.getErrorCode() ?: 0)
            LogTracer.e{"${this.TAG} -> $NAME -> OnRewardVideoAdLoadFailed {" +
                    " code:${sspErrorCode?.getErrorCode()}," +
                    " message:${sspErrorCode?.getErrorMessage()} }"}
        }
    }

    override fun OnRewardVideoAdOpened() {
        this.isEvent = true
        if (!this.isEventSend) {
            this.callback.onOpened()
            LogTracer.i{"${this.TAG} -> $NAME -> OnRewardVideoAdOpened"}
        }
    }

    override fun OnRewardVideoAdOpenFalied() {
        this.isEvent = true
        if (!this.isEventSend) {
            this.callback.onFailed()
            LogTracer.i{"${this.TAG} -> $NAME -> OnRewardVideoAdOpenFalied"}
        }
    }

    override fun OnRewardVideoAdClosed() {
        this.isEvent = true
        if (!this.isEventSend) {
            // Passes false unless a play-completed event with completed true arrived since the
            // last requestAD.
            this.callback.onClosed(completed = this.playCompleted)
            LogTracer.i{"${this.TAG} -> $NAME -> OnRewardVideoAdClosed"}
        }
    }

    override fun OnRewardVideoPlayCompleted(adNetworkNo: Int, completed: Boolean) {
        this.isEvent = true
        if (!this.isEventSend) {
            // Only recorded here; nothing is forwarded until the ad closes.
            this.playCompleted = completed
            LogTracer.i{"${this.TAG} -> $NAME -> OnRewardVideoPlayCompleted -> {" +
                    " adNetworkNo: $adNetworkNo," +
                    " completed: $completed }"}
        }
    }
}
