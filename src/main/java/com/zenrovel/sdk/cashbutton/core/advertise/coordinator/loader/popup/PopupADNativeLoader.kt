/*
 * Loads a single IgaWorks SSP native ad for a popup and reports the result to an IPopupADCallback.
 * In init, the ad view is inflated from a layout and two view binders are attached, one for
 * IgaWorks native creatives and one for Facebook Audience Network creatives, so either network's
 * ad can be rendered in the same container. Unlike the banner loader, this one does not check the
 * API level and does not rebuild its view after release, so any request after release fails at
 * once. Load failures pass the blocked check to the caller but do not change the shared
 * private-DNS flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

internal class PopupADNativeLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback
) : INativeAdEventCallbackListener, AdvertiseLoader {
    /**
     * Declared as val and cleared in release, so it cannot be renewed for later requests.
     */
    private val weakContext = WeakReference(context)

    private var nativeAD: IgawNativeAd? = null

    init {
        // The layout is inflated without a parent, so the caller must attach the returned view
        // itself; if the id is not found, nativeAD stays null and every request fails.
        nativeAD = LayoutInflater.from(this.weakContext.get())
            .inflate(R.layout.avtcb_ly_component_ad_popup_native, null)
            .findViewById<IgawNativeAd>(R.id.igawNativeAd)
        this.nativeAD?.apply {
            // Maps each part of an IgaWorks native creative to a view id inside the inflated
            // layout.
            this.setIgawViewBinder(
                IgawViewBinder.Builder(R.id.ly_native_ad_view)
                    .mainImageViewId(R.id.iv_native_ad_content)
                    .iconImageViewId(R.id.iv_native_ad_icon)
                    .titleViewId(R.id.tv_native_ad_title)
                    .descViewId(R.id.tv_native_ad_description)
                    .callToActionId(R.id.tv_native_ad_cta)
                    .build()
            )
            // For Facebook creatives, the SDK uses a separate layout and these view ids inside it.
            this.setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(
                    R.id.fan_native_popup_ad_view,
                    R.layout.avtcb_ly_component_ad_popup_fan_native
                )
                    .adIconViewId(R.id.fan_native_ad_icon)
                    .adChoicesLayoutId(R.id.fan_ad_choices_container)
                    .callToActionId(R.id.fan_native_ad_call_to_action)
                    .adBodyViewId(R.id.fan_native_ad_body)
                    .mediaViewId(R.id.fan_native_ad_media)
                    .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                    .titleViewId(R.id.fan_native_ad_title)
                    .socialContextId(R.id.fan_native_ad_social_context)
                    .build()
            )
            this.setPlacementId(placementID) // <----------- Placement Id
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            // The outer instance is named explicitly because inside apply, this refers to the
            // IgawNativeAd.
            this.setNativeAdEventCallbackListener(this@PopupADNativeLoader)
        }
    }

    companion object {
        const val NAME = "PopupADNativeLoader"
    }

    private fun getNetworkName(): String {
        return ADNetworkType.from(this.nativeAD?.currentNetwork ?: 0).name
    }

    override fun requestAD() {
        // Null only after release or a failed lookup, and nothing recreates it, so the caller gets
        // onLoadFailed(false).
        if (this.nativeAD != null) {
            this.nativeAD?.loadAd()
            LogTracer.i(message = { "$TAG -> $NAME -> requestAD -> success { networkName: ${this.getNetworkName()} }" })
        } else {
            this.callback.onLoadFailed(false)
            LogTracer.i(message = { "$TAG -> $NAME -> requestAD -> fail { loader: null, networkName: ${this.getNetworkName()} }" })
        }
    }

    /**
     * Lifecycle events are not forwarded, so pausing or resuming does not affect the native ad.
     */
    override fun onResume() {
    }

    override fun onPause() {
    }

    /**
     * The listener is removed before destroy so that no late event reaches the callback;
     * exceptions are logged and not rethrown.
     */
    override fun release() {
        try {
            this.nativeAD?.setNativeAdEventCallbackListener(null)
            this.nativeAD?.removeAllViews()
            this.nativeAD?.destroy()
            this.nativeAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e(message = { "$TAG -> $NAME -> release -> exception(${e.message})" })
        }
    }

    //region [INativeAdEventCallbackListener]
    override fun onNativeAdLoadSuccess() {
        if (this.nativeAD != null) {
            // The IgawNativeAd view itself is passed as the content to show, and the network id
            // falls back to 0.
            this.callback.onLoadSuccess(
                this@PopupADNativeLoader.nativeAD as View,
                this@PopupADNativeLoader.nativeAD?.currentNetwork ?: 0
            )
            LogTracer.i(message = { "$TAG -> $NAME -> onNativeAdLoadSuccess -> success { networkName: ${this@PopupADNativeLoader.getNetworkName()} }" })
        } else {
            this.callback.onLoadFailed(false)
            LogTracer.i(message = { "$TAG -> $NAME -> onNativeAdLoadSuccess -> fail { loader: null, networkName: ${this@PopupADNativeLoader.getNetworkName()} }" })
        }
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        // Unlike the banner loader, the blocked result only goes to the caller and is not written
        // to usePrivateDns.
        this.callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))
        LogTracer.e(message = { "$TAG -> $NAME -> onNativeAdLoadFailed { code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage}, networkName:${this.getNetworkName()} }" })
    }

    /**
     * Impressions and clicks are only logged; the callback is not told.
     */
    override fun onImpression() {
        LogTracer.i(message = { "$NAME -> onImpression { networkName: ${this.getNetworkName()} }" })
    }

    override fun onClicked() {
        LogTracer.i(message = { "$NAME -> onClicked { networkName: ${this.getNetworkName()} }" })
    }
    //endregion

}
