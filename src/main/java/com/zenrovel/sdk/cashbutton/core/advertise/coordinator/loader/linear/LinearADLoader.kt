package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

/**
 * The SSP banner (320x50) of a linear placement, as PopupADLoader does it for popups.
 */
internal class LinearADLoader(
    context: Context,
    private val placementID: String,
    private val placementType: LinearADCoordinator.PlacementType,
    private val callback: ILinearADCallback
) : IBannerEventCallbackListener, AdvertiseLoader {
    private var bannerAD: IgawBannerAd? = IgawBannerAd(context).apply {
        setPlacementId(placementID)
        setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        setAdSize(AdSize.BANNER_320x50)
        setBannerAnimType(BannerAnimType.NONE)
        setBannerEventCallbackListener(this@LinearADLoader)
    }

    var isLoaded: Boolean = false
        private set

    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel && bannerAD != null) {
            bannerAD?.loadAd()
        } else {
            callback.onLoadFailed(false)
        }
    }

    override fun onResume() {
        bannerAD?.onResume()
    }

    override fun onPause() {
        bannerAD?.onPause()
    }

    override fun release() {
        bannerAD?.setBannerEventCallbackListener(null)
        bannerAD?.stopAd()
        bannerAD = null
    }

    override fun OnBannerAdReceiveSuccess() {
        isLoaded = true
        bannerAD?.let { callback.onLoadSuccess(it as View) } ?: callback.onLoadFailed(false)
        LogTracer.i { "$TAG -> LinearADLoader -> ${placementType.name} -> OnBannerAdReceiveSuccess" }
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        isLoaded = false
        callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))
        LogTracer.i { "$TAG -> LinearADLoader -> ${placementType.name} -> OnBannerAdReceiveFailed { code:${sspErrorCode?.errorCode} }" }
    }

    override fun OnBannerAdClicked() = Unit
}
