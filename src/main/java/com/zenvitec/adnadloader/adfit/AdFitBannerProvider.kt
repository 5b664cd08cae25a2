/*
 * Shows an AdFit banner inside a caller-supplied layout and relays its lifecycle and ad events.
 * bind first makes only the media container's branch visible. It then swaps in a newly inflated
 * BannerAdView and starts a load keyed by the placement id. The lifecycle methods reach that view
 * through a weak reference, and SDK error codes become exceptions before they reach the binder's
 * listener.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import java.io.IOException
import java.lang.ref.WeakReference

class AdFitBannerProvider(adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {

    private val adLoadData: AdnAdLoadData = adnAdLoadData
    /**
     * Held weakly so the provider does not keep the view alive; once the view is collected,
     * onPause, onResume and onDestroy do nothing.
     */
    private var bannerViewRef = WeakReference<BannerAdView>(null)

    override fun onDestroy() {
        bannerViewRef.get()?.destroy()
    }

    override fun onPause() {
        bannerViewRef.get()?.pause()
    }

    override fun onResume() {
        bannerViewRef.get()?.resume()
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        showMediaViewHierarchy(viewBinder)
        viewBinder.mediaViewContainer.removeAllViews()

        // Inflating with attachToRoot false lets the container supply layout params, while addView
        // below does the attaching.
        val bannerView = LayoutInflater.from(context).inflate(R.layout.view_adfit_banner, viewBinder.mediaViewContainer, false) as BannerAdView
        viewBinder.mediaViewContainer.addView(bannerView)

        // The previous banner is destroyed before its reference is replaced, since it could not be
        // reached afterwards to release it.
        bannerViewRef.get()?.destroy()
        bannerViewRef = WeakReference(bannerView)

        bannerView.setAdListener(object : AdListener {
            override fun onAdLoaded() {
                // The listener is read when the callback fires, so one set on the binder after
                // bind still gets events, and a null listener just drops them.
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }

            override fun onAdFailed(errorCode: Int) {
                viewBinder.bannerAdEventListener?.onAdFailed(createAdFitException(errorCode))
            }

            override fun onAdClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }
        })
        bannerView.setTestMode(false)
        bannerView.setClientId(adLoadData.placementId)
        // The listener and client id are set before loading, so the first callback is not missed.
        bannerView.loadAd()
    }

    private fun hideChildViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            childView.visibility = View.GONE
            if (childView is ViewGroup) {
                hideChildViews(childView)
            }
        }
    }

    private fun showMediaViewHierarchy(viewBinder: AdnBannerViewBinder) {
        // Hides every descendant of containerView, then shows mediaViewContainer and each ancestor
        // up to the root again, leaving only that branch visible.
        hideChildViews(viewBinder.containerView)
        var viewGroup: View? = viewBinder.mediaViewContainer
        while (viewGroup != null) {
            viewGroup!!.visibility = View.VISIBLE
            viewGroup = viewGroup!!.parent as? View
        }
    }

    // Maps AdFit SDK error codes to exceptions
    private fun createAdFitException(adFitErrorCode: Int): Exception {
        // Example: 202 gives an IOException, 302 gives an IllegalStateException reading "No Fill:
        // 302", and an unlisted code such as 999 gives a plain Exception.
        return when (adFitErrorCode) {
            301 -> {
                IllegalStateException("Received invalid data type: $adFitErrorCode")
            }
            501 -> {
                IllegalStateException("Failed to load ads: $adFitErrorCode")
            }
            601 -> {
                IllegalStateException("Unknown error has occurred in the SDK: $adFitErrorCode")
            }
            202 -> {
                IOException("Failed to request ad due to network problem: $adFitErrorCode")
            }
            302 -> {
                IllegalStateException("No Fill: $adFitErrorCode")
            }
            else -> {
                Exception("Unknown Error: $adFitErrorCode")
            }
        }
    }

}
