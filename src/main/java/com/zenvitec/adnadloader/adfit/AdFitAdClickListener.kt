package com.zenvitec.adnadloader.adfit

import android.view.View
import com.zenvitec.adnadloader.SdkAdClickListener
import com.kakao.adfit.ads.na.AdFitNativeAdBinder

/**
 * Wrap AdFitNativeAdBinder.OnAdClickListener to forward ad click events to an SdkAdClickListener.
 *
 */
class AdFitAdClickListener(private val listener: SdkAdClickListener) : AdFitNativeAdBinder.OnAdClickListener {

    /**
     * Passes the clicked view through unchanged to the SdkAdClickListener.
     */
    override fun onAdClicked(view: View) {
        listener.onAdClicked(view)
    }

}
