package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

/**
 * The SSP native ad of a linear placement, in the popup's native layout, as PopupADNativeLoader does
 * it for popups.
 */
internal class LinearADNativeLoader(
    context: Context,
    private val placementID: String,
    private val callback: ILinearADCallback
) : INativeAdEventCallbackListener, AdvertiseLoader {
    private var nativeAD: IgawNativeAd? = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_ad_popup_native, null)
        .findViewById<IgawNativeAd>(R.id.igawNativeAd)?.apply {
            setIgawViewBinder(
                IgawViewBinder.Builder(R.id.ly_native_ad_view)
                    .mainImageViewId(R.id.iv_native_ad_content)
                    .iconImageViewId(R.id.iv_native_ad_icon)
                    .titleViewId(R.id.tv_native_ad_title)
                    .descViewId(R.id.tv_native_ad_description)
                    .callToActionId(R.id.tv_native_ad_cta)
                    .build()
            )
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setNativeAdEventCallbackListener(this@LinearADNativeLoader)
        }

    var isLoaded: Boolean = false
        private set

    override fun requestAD() {
        nativeAD?.loadAd() ?: callback.onLoadFailed(false)
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun release() {
        nativeAD?.setNativeAdEventCallbackListener(null)
        nativeAD?.destroy()
        nativeAD = null
    }

    override fun onNativeAdLoadSuccess() {
        isLoaded = true
        nativeAD?.let { callback.onLoadSuccess(it as View) } ?: callback.onLoadFailed(false)
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        isLoaded = false
        callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))
        LogTracer.i { "$TAG -> LinearADNativeLoader -> onNativeAdLoadFailed { code:${sspErrorCode?.errorCode} }" }
    }

    override fun onImpression() = Unit

    override fun onClicked() = Unit
}
