/*
 * Loads and shows a full-screen native ad through the IgaWorks SSP ad view, reporting each stage
 * to the queue through an IADLoaderCallback. The constructor inflates the ad layout, wires its
 * close button and sets up the ad view with view binders, placement, app key and this object as
 * event listener. requestAD then starts a load, whose result arrives in onNativeAdLoadSuccess or
 * onNativeAdLoadFailed. show attaches the layout to the activity's content view once the ad is
 * loaded. release destroys the ad view and clears it, after which requestAD fails and show reports
 * false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialNativeLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), INativeAdEventCallbackListener {

    companion object {
        const val NAME = "InterstitialNativeLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_NATIVE
    /**
     * Later lookups of the activity go through this reference, so show reports false if it has
     * been cleared.
     */
    private val weakContext: WeakReference<Activity> = WeakReference(activity)
    private val layout: View
    private var igawNativeAd: IgawNativeAd? = null

    init {
        val layoutLID = R.layout.avtcb_ly_component_ad_interstitial_native
        this.layout = LayoutInflater.from(weakContext.get()).inflate(layoutLID, null)
        // Closing only hides the layout and reports a completed close. The layout stays attached
        // to the content view.
        this.layout.findViewById<View>(R.id.iv_native_ad_close).setOnClickListener {
            this.layout.visibility = View.GONE
            callback.onClosed(completed = true)
        }
        // Stays null if the layout has no view with this id; requestAD and show handle that case.
        this.igawNativeAd = this.layout.findViewById(R.id.igawNativeAd)
        this.igawNativeAd?.apply {
            // Each binder maps the view ids of one layout: the plain native view, the AdFit view
            // and the Facebook Audience view.
            setIgawViewBinder(
                IgawViewBinder.Builder(R.id.ly_native_ad_view)
                    .mainImageViewId(R.id.iv_native_ad_content)
                    .iconImageViewId(R.id.iv_native_ad_icon)
                    .titleViewId(R.id.tv_native_ad_title)
                    .descViewId(R.id.tv_native_ad_description)
                    .callToActionId(R.id.tv_native_ad_cta)
                    .build()
            )
            setAdFitViewBinder(
                AdFitViewBinder.Builder(
                    R.id.ly_native_adfit_view,
                    R.layout.avtcb_ly_component_ad_popup_adfit_native
                )
                    .titleViewId(R.id.adfit_tv_title_view)
                    .profileNameViewId(R.id.adfit_tv_body_view)
                    .profileIconViewId(R.id.adfit_profile_icon_view)
                    .callToActionButtonId(R.id.adfit_bt_call_to_action_button)
                    .mediaViewId(R.id.adfit_media_view)
                    .build()
            )
            setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(
                    R.id.fan_native_ad_view,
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
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            // Events for this ad view come to the overrides below, so this must be set before
            // requestAD loads anything.
            setNativeAdEventCallbackListener(this@InterstitialNativeLoader)
        }
    }

    override fun requestAD() {
        // Only starts the load. The outcome arrives later in onNativeAdLoadSuccess or
        // onNativeAdLoadFailed.
        igawNativeAd?.let {
            it.loadAd()
            LogTracer.i { "$TAG -> $NAME -> requestAD -> success" }
        } ?: callback.onFailed()
            .also {
                LogTracer.i { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
            }
    }

    /**
     * Calls action(true) only when the ad is loaded and the activity is still reachable. Otherwise
     * it calls action(false) and adds nothing.
     */
    override fun show(action: (isShow: Boolean) -> Unit) {
        igawNativeAd?.takeIf { it.isLoaded }?.let {
            weakContext.get()?.let {
                it.findViewById<View>(android.R.id.content)
                    .let { rootView ->
                        val viewGroup = (rootView as ViewGroup)
                        // keep only the first child of the content view before adding the ad layout
                        for (index in 0 until viewGroup.childCount) {
                            if (index > 0) {
                                viewGroup.removeViewAt(viewGroup.childCount - 1)
                            }
                        }
                        layout.visibility = View.VISIBLE
                        viewGroup.addView(layout)
                    }
                action(true)
            } ?: action(false)
        } ?: action(false)
    }

    /**
     * An exception from destroy is logged instead of thrown, and in that case the reference is not
     * cleared.
     */
    override fun release() {
        try {
            igawNativeAd?.destroy()
            igawNativeAd = null
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${e.message})" }
        }
    }

    override fun onNativeAdLoadSuccess() {
        callback.onLoaded()
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        // A null error code is reported as 0.
        callback.onFailed(errorCode = sspErrorCode?.errorCode ?: 0)
        LogTracer.e {
            "$TAG -> $NAME -> onNativeAdLoadFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }"
        }
    }

    /**
     * The queue is told the ad has opened on impression, not when show adds the layout.
     */
    override fun onImpression() {
        callback.onOpened()
        LogTracer.i { "$TAG -> $NAME -> onImpression" }
    }

    override fun onClicked() {
        LogTracer.i { "$TAG -> $NAME -> onClicked" }
    }

    /**
     * Pause and resume need no handling here.
     */
    override fun onPause() {}

    override fun onResume() {}
}
