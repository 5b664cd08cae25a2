/*
 * Shows a 320x50 banner ad as a fallback for an interstitial by placing it inside an inflated
 * overlay layout. The constructor builds the banner and wires up the close button. requestAD
 * starts the load, and the SDK answers through OnBannerAdReceiveSuccess, which puts the banner
 * into the layout and reports onLoaded, or through OnBannerAdReceiveFailed. show then attaches the
 * layout to the activity's content view, and reports false once the weakly held activity is gone
 * or after release.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

class InterstitialBackfillLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IBannerEventCallbackListener {
    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_BACKFILL

    /**
     * Inflated without a parent because show attaches it to the activity's content view later.
     */
    private val layout: View = LayoutInflater.from(activity)
        .inflate(R.layout.avtcb_ly_component_banner_backfill_ad, null)
    private val weakContext = WeakReference(activity)

    /**
     * Set to null by release; after that, requestAD reports onFailed, and a late receive success
     * also reports onFailed.
     */
    private var popupAD: IgawBannerAd? = null

    init {
        popupAD = IgawBannerAd(weakContext.get()).apply {
            setAutoBgColor(false)
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setAdSize(AdSize.BANNER_320x50)
            setBannerAnimType(BannerAnimType.NONE)
            setRefreshTime(-1)
            setNetworkScheduleTimeout(8)
            setBannerEventCallbackListener(this@InterstitialBackfillLoader)
        }

        // Closing only hides the overlay and always reports a completed close; the view stays
        // attached to the content view.
        layout.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close).setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }
    }

    override fun requestAD() {
        // Both refusal paths report onFailed with the default error code 0, so a caller sees no
        // difference between them.
        if (AppConstants.Device.allowAdsApiLevel) {
            if (popupAD != null) {
                LogTracer.i { "$TAG -> $NAME --> requestAD -> success { networkName: ${getNetworkName()} } " }
                popupAD?.loadAd()
            } else {
                LogTracer.e { "$TAG -> $NAME --> requestAD -> fail { loader: null, networkName: ${getNetworkName()} } " }
                callback.onFailed()
            }
        } else {
            LogTracer.e { "$TAG -> $NAME --> requestAD -> apiLevelLimited" }
            callback.onFailed()
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        weakContext.get()?.let {
            val target = it.findViewById<View>(android.R.id.content) as ViewGroup

            // keep only the first child of the content view before adding the backfill layout
            for (i in 0 until target.childCount) {
                if (i > 0) {
                    target.removeViewAt(target.childCount - 1)
                }
            }

            layout.visibility = View.VISIBLE
            target.addView(layout)
            // Posted to the view's queue, so onOpened fires after show has already returned
            // action(true).
            target.post { callback.onOpened() }

            action(true)
        } ?: run { action(false) }
    }

    override fun OnBannerAdClicked() = Unit

    override fun OnBannerAdReceiveSuccess() {
        popupAD?.let {
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess { networkName: ${getNetworkName()} }" }
            // The banner view goes into the layout's content frame; the layout itself only becomes
            // visible later through show.
            layout.findViewById<FrameLayout>(R.id.avt_cp_cbba_backfill_banner_content).addView(it)
            callback.onLoaded()
        } ?: run {
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: ${getNetworkName()} }" }
            callback.onFailed()
        }
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        LogTracer.e { "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { pid: $placementID, code: ${sspErrorCode?.errorCode}, message: ${sspErrorCode?.errorMessage} }" }
        // A null error code is passed on as 0.
        callback.onFailed(sspErrorCode?.errorCode ?: 0)
    }

    override fun onResume() {
        popupAD?.onResume()
    }

    override fun onPause() {
        popupAD?.onPause()
    }

    override fun release() {
        try {
            // The listener is detached first so the SDK stops calling back into this loader while
            // it is torn down; any exception here is only logged.
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    private fun getNetworkName(): String = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name

    companion object {
        const val NAME: String = "InterstitialBackfillLoader"
    }
}
