package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback

/**
 * The video placement of an ADQueue: the SSP's interstitial for that placement ID.
 */
class InterstitialVideoLoader(activity: Activity, placementID: String, callback: IADLoaderCallback) : ADLoaderBase() {
    private val interstitial = InterstitialLoader(activity, placementID, callback)

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_VIDEO

    override fun requestAD() = interstitial.requestAD()

    override fun show(action: (Boolean) -> Unit) = interstitial.show(action)

    override fun onResume() = interstitial.onResume()

    override fun onPause() = interstitial.onPause()

    override fun release() = interstitial.release()
}
