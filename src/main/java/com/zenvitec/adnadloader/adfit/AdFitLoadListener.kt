/*
 * Bridges AdFit native ad loading into an RxJava Single: a loaded binder is wrapped in an
 * AdFitRenderer and emitted as success, and a load error code becomes an IllegalStateException.
 */
package com.zenvitec.adnadloader.adfit

import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import io.reactivex.SingleEmitter

class AdFitLoadListener(private val emitter: SingleEmitter<AdFitRenderer>) : AdFitNativeAdLoader.AdLoadListener {
    override fun onAdLoadError(errorCode: Int) {
        // Callbacks that arrive after the subscriber has disposed are dropped.
        if (!emitter.isDisposed) {
            emitter.onError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
        }
    }

    override fun onAdLoaded(binder: AdFitNativeAdBinder) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(AdFitRenderer(binder))
        }
    }
}
