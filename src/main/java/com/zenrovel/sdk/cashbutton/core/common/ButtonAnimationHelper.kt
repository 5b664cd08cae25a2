/*
 * Adds a press bounce to views. A debounced click scales the view up by 20% about its centre and
 * back, and the caller's callback runs only when that animation ends. A null receiver has nothing
 * to click or animate, so the callback runs at once and an error is logged.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

object ButtonAnimationHelper {
    /**
     * The defaults scale from 1.0 to 1.2 on both axes about the view centre. A 50 ms duration with
     * one REVERSE repeat gives 100 ms in total: grow, then shrink back.
     */
    private fun buttonAnimation(
        fromX: Float = 1.00f,
        toX: Float = 1.20f,
        fromY: Float = 1.00f,
        toY: Float = 1.20f,
        pivotXType: Int = Animation.RELATIVE_TO_SELF,
        pivotXValue: Float = 0.50f,
        pivotYType: Int = Animation.RELATIVE_TO_SELF,
        pivotYValue: Float = 0.50f,
    ): ScaleAnimation =
        ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue).apply {
            this.duration = 50
            this.repeatCount = 1
            this.repeatMode = Animation.REVERSE
        }

    fun View?.onClickAnimation(callback: () -> Unit) {
        if (this != null) {
            this.setOnClickWithDebounce {
                // Clearing any running animation first lets a fast repeat click restart the bounce
                // from scale 1.0.
                this.clearAnimation()
                this.requestLayout()
                this.setAnimation(buttonAnimation())
                // The callback waits for onAnimationEnd, so the user sees the full bounce before
                // the action runs.
                this.animation.setAnimationListener(object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        callback.invoke()
                    }
                })
                this.animation.start()
            }
        } else {
            // Runs immediately instead of on a click, because with no view no click can ever
            // arrive.
            callback.invoke()
            LogTracer.e { "ButtonAnimationHelper -> onClickAnimation -> view is null" }
        }
    }
}
