package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * The "go to the feed" overlay shown over a native ad after the user opened it.
 */
internal interface NativeToFeedOverlayContract {
    interface Presenter {
        fun setView(view: View)

        /**
         * nativeAd may be null; the answer decides whether the overlay is used for that ad.
         */
        fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean

        fun updateBaseRewardAmount()

        fun onViewClick()

        fun clear()
    }

    interface View {
        fun showWithBaseReward(baseReward: Int)

        fun navigateToFeed()
    }
}
