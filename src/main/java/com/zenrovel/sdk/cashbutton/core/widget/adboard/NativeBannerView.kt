/*
 * Shows one rewarded native ad inside a frame inflated from a layout, loading it on demand through
 * the ad network's native loader. requestAD first checks an account condition and the
 * isLoaded/isLoading flags. It then loads a batch and binds the first ad with a positive reward
 * into the layout's NativeAdView. Outcomes go to an optional listener, so setEventListener must
 * run before requestAD for its events to arrive. release clears isLoaded and drops the loader.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class NativeBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), AdvertiseLoader {

    companion object {
        const val NAME: String = "NativeBannerView"
    }

    /**
     * Optional listener; every call goes through a safe call, so events are dropped while it is
     * null.
     */
    private var buzzNativeAdEvent: ZenviTecBenefitHelper.IBuzzNativeAdEvent? = null
    private var loader: NativeAdLoader? = null

    /**
     * True only while a rewarded ad has been picked and not yet rewarded, failed or released;
     * while true, requestAD returns early.
     */
    var isLoaded = false
    /**
     * Set before loading and cleared in both loader callbacks, so a second request during a load
     * returns early.
     */
    var isLoading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_banner_native_ad, this)
    }

    override fun requestAD() {
        LogTracer.i {
            "$NAME -> zenvitec_benefit -> load -> " +
                    "${AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID} // " +
                    "${PrefRepository.Account.userGroupName} isLoaded : ${isLoaded}"
        }
        // The account gate is checked before the flags, so no loader is created for ineligible
        // accounts.
        if (!PrefRepository.Account.isConditionToSeeTheDashBoardBanner()) {
            LogTracer.i { "$NAME ->  zenvitec_benefit -> not load -> userGroupName is iron_1" }
            return
        }

        if (isLoaded) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isLoaded" }
            return
        }
        if (isLoading) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isLoading" }
            return
        }

        isLoading = true
        // A new loader is made for each request that passes the gates.
        loader = NativeAdLoader(AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID)
        loader?.loadAds(object : NativeAdLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(ads: MutableCollection<NativeAd>) {
                LogTracer.i { "$NAME -> benefit -> load -> onAdsLoaded -> ${ads.size}" }

                var nativeAd: NativeAd? = null
                // Both flags are reset before the scan. An empty batch, or one where every reward
                // is zero, leaves isLoaded false and reports onLoadError. For rewards 0, 0, 5 the
                // third ad is picked.
                isLoaded = false
                isLoading = false
                // pick the first ad that carries a reward
                for (rewardAd in ads) {
                    LogTracer.i { "$NAME -> benefit -> ${rewardAd.ad.title}, ${rewardAd.ad.reward}" }
                    if (rewardAd.ad.reward > 0) {
                        isLoaded = true
                        nativeAd = rewardAd
                        break
                    }
                }

                // The listener hears onAdLoaded before the ad is bound into the view.
                nativeAd?.let {
                    buzzNativeAdEvent?.onAdLoaded()
                    bindNativeAd(it)
                } ?: kotlin.run {
                    buzzNativeAdEvent?.onLoadError()
                }
            }

            override fun onLoadError(adError: AdError) {
                LogTracer.i { "$NAME -> benefit -> load -> onLoadError { message: ${adError.message} }" }
                isLoaded = false
                isLoading = false
                buzzNativeAdEvent?.onLoadError()
            }
        }, 10)
    }

    /**
     * The lifecycle hooks only log; loading state is unchanged.
     */
    override fun onResume() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onResume()" }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onPause()" }
    }

    /**
     * isLoading is not reset here, so a release during a load still blocks new requests until that
     * load's callback arrives.
     */
    override fun release() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> release()" }
        isLoaded = false
        loader = null
    }

    fun setEventListener(event: ZenviTecBenefitHelper.IBuzzNativeAdEvent) {
        buzzNativeAdEvent = event
    }

    private fun bindNativeAd(nativeAd: NativeAd) {
        if (!isLoaded && loader == null) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isReleased" }
            return
        }

        val nativeAdView = findViewById<NativeAdView>(R.id.avt_cp_cbna_ly_native)
        // The wrapper clears isLoaded on error or reward, so the next requestAD can fetch a fresh
        // ad; onAdLoaded is passed through unchanged.
        ZenviTecBenefitHelper.viewBind(context, nativeAdView, nativeAd, object :
            ZenviTecBenefitHelper.IBuzzNativeAdEvent {
            override fun onAdLoaded() {
                buzzNativeAdEvent?.onAdLoaded()
            }

            override fun onLoadError() {
                isLoaded = false
                buzzNativeAdEvent?.onLoadError()
            }

            override fun onRewarded() {
                isLoaded = false
                buzzNativeAdEvent?.onRewarded()
            }
        })
    }
}
