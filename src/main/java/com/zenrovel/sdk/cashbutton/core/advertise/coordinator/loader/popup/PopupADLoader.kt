/*
 * Loads a single 300x250 IgaWorks SSP banner for a popup and reports the result to an
 * IPopupADCallback. The banner is built eagerly in init and again by requestAD if release has
 * cleared it, so a loader can be reused after release. The SDK calls back into this class as the
 * banner listener, and each outcome becomes one onLoadSuccess or onLoadFailed call. Outcomes also
 * update the shared AppConstants.Setting.Advertise.usePrivateDns flag: a failure with an error
 * code sets it from the blocked check, and a success resets it to false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class PopupADLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback
) : IBannerEventCallbackListener, AdvertiseLoader {
    /**
     * Kept as a var so requestAD can replace it after release has cleared it.
     */
    private var weakContext = WeakReference(context)

    private var popupAD: IgawBannerAd? = null

    init {
        popupAD = getIgawBannerAd()
    }

    companion object {
        const val NAME = "PopupADLoader"
    }

    /**
     * Registers this loader as the event listener, so every load outcome arrives in the OnBannerAd
     * methods below.
     */
    private fun getIgawBannerAd(): IgawBannerAd {
        val igawBanner = IgawBannerAd(this.weakContext.get())
        igawBanner.setAutoBgColor(false)
        igawBanner.setPlacementId(placementID) // <----------- Placement Id
        igawBanner.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        igawBanner.setAdSize(AdSize.BANNER_300x250) // <----------- Banner Size
        igawBanner.setBannerAnimType(BannerAnimType.NONE) // Banner Animation
        igawBanner.setRefreshTime(-1) // Banner Refresh Time
        igawBanner.setNetworkScheduleTimeout(8)
        igawBanner.setBannerEventCallbackListener(this)
        return igawBanner
    }

    /**
     * Passes 0 when there is no banner, so log lines still get a name after release.
     */
    private fun getNetworkName(): String {
        return ADNetworkType.from(this.popupAD?.currentNetwork ?: 0).name
    }

    override fun requestAD() {
        // When the device's API level is not allowed, no banner is built and the caller gets
        // onLoadFailed(false) at once.
        if (AppConstants.Device.allowAdsApiLevel) {
            // A null banner here means release ran, so a new context reference and banner are
            // created before loading.
            if (this.popupAD == null) {
                this.weakContext = WeakReference(context)
                this.popupAD = getIgawBannerAd()
            }

            if (this.popupAD != null) {
                LogTracer.i(message = { "$TAG -> $NAME -> requestAD -> success { networkName: ${this.getNetworkName()} }" })
                this.popupAD?.loadAd()
            } else {
                LogTracer.i(message = { "$TAG -> $NAME -> requestAD -> fail { loader: null, networkName: ${this.getNetworkName()} }" })
                this.callback.onLoadFailed(false)
            }
        } else {
            LogTracer.e(message = { "$TAG -> $NAME -> requestAD -> apiLevelLimited" })
            this.callback.onLoadFailed(false)
        }
    }

    override fun onResume() {
        this.popupAD?.onResume()
    }

    override fun onPause() {
        this.popupAD?.onPause()
    }

    override fun release() {
        try {
            // The listener is detached first so that stopping the banner cannot send callbacks to
            // a released loader.
            this.popupAD?.setBannerEventCallbackListener(null)
            this.popupAD?.removeAllViews()
            this.popupAD?.stopAd()
            this.popupAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e(message = { "$TAG -> $NAME -> release -> Exception(${e.message})" })
        }
    }

    // region [IBannerEventCallbackListener]
    override fun OnBannerAdClicked() {
        LogTracer.i(message = { "$TAG -> $NAME -> OnBannerAdClicked { networkName: ${this.getNetworkName()} }" })
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        LogTracer.i(message = {
            val errorCode = "{ code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage}, networkName:${this.getNetworkName()} }"
            "$TAG -> $NAME -> OnBannerAdReceiveFailed -> $errorCode"
        })
        // The boolean tells the caller whether the error counts as blocked, as decided by
        // SSPNetworkHelper.
        this.callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))

        // A null error code leaves the shared private-DNS flag as it was.
        if (sspErrorCode != null) {
            AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(sspErrorCode)
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        if (this.popupAD != null) {
            LogTracer.i(message = { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> success { networkName: ${this@PopupADLoader.getNetworkName()} }" })
            // The banner itself is handed over as the view to show, and the network id falls back
            // to 0 if the SDK reports none.
            this.callback.onLoadSuccess(this.popupAD as View, this.popupAD?.currentNetwork ?: 0)
            AppConstants.Setting.Advertise.usePrivateDns = false
        } else {
            LogTracer.i(message = { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: ${this@PopupADLoader.getNetworkName()} }" })
            this.callback.onLoadFailed(false)
        }
    }
    // endregion

}
