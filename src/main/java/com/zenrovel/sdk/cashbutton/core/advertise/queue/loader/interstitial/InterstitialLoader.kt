/*
 * Loads and shows a full-screen interstitial ad through the igaworks SSP SDK and forwards its
 * events to an IADLoaderCallback. The constructor configures the ad and registers this object as
 * its listener. requestAD starts the load, and the SDK answers through the On... methods. show
 * displays the ad only once the SDK reports it loaded, and release destroys it.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.graphics.Color
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.InterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import java.lang.ref.WeakReference

class InterstitialLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IInterstitialEventCallbackListener {
    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL

    /**
     * Weak, so the loader does not keep the activity alive; release clears it.
     */
    private val weakContext: WeakReference<Activity>
    private var interstitialAD: InterstitialAd? = null

    init {
        weakContext = WeakReference(activity)
        interstitialAD = InterstitialAd(weakContext.get()).apply {
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setCurrentActivity(weakContext.get())
            setCustomExtras(hashMapOf(
                "cancelableTimeMillis" to 1500,
                "isEndingAd" to false,
                "backgroundColor" to Color.parseColor("#4C000000")
            ))
            setInterstitialEventCallbackListener(this@InterstitialLoader)
        }
    }

    override fun requestAD() {
        // Both refusal paths report onFailed with the default error code 0.
        if (AppConstants.Device.allowAdsApiLevel) {
            if (interstitialAD != null) {
                interstitialAD?.loadAd()
                LogTracer.i { "$TAG -> $NAME-> requestAD -> success" }
            } else {
                callback.onFailed()
                LogTracer.e { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
            }
        } else {
            callback.onFailed()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> apiLevelLimited" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // Also false after release, when interstitialAD is null and the comparison with true
        // fails.
        if (interstitialAD?.isLoaded() == true) {
            interstitialAD?.showAd()
            // Reports success as soon as showAd is called; the actual open arrives later through
            // OnInterstitialOpened or OnInterstitialOpenFailed.
            action(true)
        } else {
            action(false)
        }
    }

    override fun onResume() {
        interstitialAD?.onResume()
    }

    /**
     * Only resume is forwarded to the SDK; pausing does nothing.
     */
    override fun onPause() = Unit

    override fun release() {
        try {
            // After this, requestAD reports onFailed and show reports false, because
            // interstitialAD is null.
            interstitialAD?.destroy()
            interstitialAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    override fun OnInterstitialLoaded() {
        callback.onLoaded()
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialLoaded" }
    }

    override fun OnInterstitialReceiveFailed(sspErrorCode: SSPErrorCode?) {
        // A null error code is passed on as 0.
        callback.onFailed(sspErrorCode?.errorCode ?: 0)
        LogTracer.e { "$TAG -> $NAME -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }" }
    }

    override fun OnInterstitialOpened() {
        callback.onOpened()
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialOpened" }
    }

    override fun OnInterstitialOpenFailed(sspErrorCode: SSPErrorCode?) {
        // No error code is forwarded, so the caller receives the default 0.
        callback.onFailed()
        LogTracer.e { "$TAG -> $NAME -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }" }
    }

    override fun OnInterstitialClosed(reason: Int) {
        // Every close is reported as completed, whatever the reason value.
        callback.onClosed(true)
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialClosed -> { reason:$reason }" }
    }

    override fun OnInterstitialClicked() = Unit

    companion object {
        const val NAME: String = "InterstitialLoader"
    }
}
