/*
 * Animates views in and out. The fade and scale entrances set VISIBLE before they start, fadeOut
 * reports through an AnimationEventCallback, and animationHeight steps the layout height frame by
 * frame.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Interpolator
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback

object AnimationExtension {
    fun View.fadeIn(duration: Long = 300L) {
        // Set first, so an invisible or gone view is visible for the whole fade.
        visibility = View.VISIBLE
        startAnimation(AlphaAnimation(0f, 1f).also { it.duration = duration })
    }

    fun View.fadeOut(duration: Long = 300L, callback: AnimationEventCallback? = null) {
        // An AlphaAnimation changes only how the view is drawn. Visibility stays as it was, and
        // after the end the view draws opaque again unless the callback hides it.
        startAnimation(AlphaAnimation(1f, 0f).also {
            it.duration = duration
            it.setAnimationListener(callback)
        })
    }

    /** Grows the view from nothing, then runs end. */
    fun View.scaleIn(interpolator: Interpolator? = null, duration: Long = 300L, end: () -> Unit = {}) {
        visibility = View.VISIBLE
        AnimatorSet().apply {
            // Both axes go from 0 to 1 together around the view's pivot, which is its centre by
            // default.
            playTogether(ObjectAnimator.ofFloat(this@scaleIn, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(this@scaleIn, "scaleY", 0f, 1f))
            interpolator?.let { setInterpolator(it) }
            this.duration = duration
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also fires after a cancel, so end runs then too.
                    end()
                }
            })
        }.start()
    }

    /** Slides the view's height to margin. */
    fun animationHeight(target: View, margin: Int, duration: Long) {
        ValueAnimator.ofInt(target.height, margin).apply {
            this.duration = duration
            addUpdateListener {
                // Reassigning layoutParams makes the view request a new layout on each frame.
                // Example: going from 200 to 0 sets heights stepping down to 0. target must
                // already have layout params, or the cast throws.
                target.layoutParams = (target.layoutParams as ViewGroup.LayoutParams).apply { height = it.animatedValue as Int }
            }
        }.start()
    }
}
