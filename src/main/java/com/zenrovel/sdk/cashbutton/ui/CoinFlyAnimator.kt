/*
 * Plays a two-phase coin animation on a flying coin view and a text view, and separately fires a
 * callback after a configured interval. requestFlyCoin switches to the UI thread, cancels any
 * running sets, swaps the base coin for the flying coin and starts the rise set. When that set
 * ends it chains into startEndAnimationSet, and the end or cancel of that phase calls
 * resetCoinPosition to restore the resting state. The sixteen ObjectAnimators are built once per
 * instance and reused by every run. The callback timer does not wait for the animation;
 * intervalIsOver tracks only that timer.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class CoinFlyAnimator(
    private val activity: Activity,
    private val coinText: View,
    internal val flyCoinView: View,
    internal val baseCoinView: View? = null
) {
    companion object {
        const val NAME = "CoinFlyAnimator"
    }

    private var endAnimationSet: AnimatorSet? = null
    internal var startAnimationSet: AnimatorSet? = null

    /**
     * The text scales between minScaleValue (0.7) and this full size.
     */
    private val scaleValue = 1F

    private val maxScaleValue = 1.2f
    private val minScaleValue = 0.7f
    /**
     * Negated so translationY moves upward: the coin rises from 0 to -45 dp in pixels, then
     * settles back only to -15 dp before resetCoinPosition snaps it to 0.
     */
    private val yTopValue = (45.toPX) * -1F
    private val yBottomValue = (15.toPX) * -1F
    /**
     * The text rises to -25 dp, then drops back to -15 dp while fading out.
     */
    private val yTextTopValue = (25.toPX) * -1F
    private val yTextBottomValue = (15.toPX) * -1F
    /**
     * The sets override their animators' own durations: the rise set lasts 350 + 20 = 370 ms and
     * the fall set 350 * 0.8 = 280 ms.
     */
    internal val animDuration = 350L

    internal val animatorCoinUpMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", 0F, (yTopValue))
    private val animatorCoinDownMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", (yTopValue), (yBottomValue))
    internal val animatorCoinUpScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", 1f, maxScaleValue)
    private val animatorCoinDownScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", maxScaleValue, 1f)
    internal val animatorCoinUpScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", 1f, maxScaleValue)
    private val animatorCoinDownScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", maxScaleValue, 1f)

    /**
     * 800 degrees is just over two full flips about the horizontal axis, undone in the fall phase.
     */
    internal val animatorCoinUpRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 0F, 800F)
    private val animatorCoinDownRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 800F, 0F)

    private val animatorCoinFlyTextTo = ObjectAnimator.ofFloat(coinText, "alpha", 1F, 0F)
    internal val animatorCoinFlyTextFrom = ObjectAnimator.ofFloat(coinText, "alpha", 0F, 1F)
    internal val animatorCoinFlyTextUp = ObjectAnimator.ofFloat(coinText, "translationY", 0F, (yTextTopValue))
    private val animatorCoinFlyTextDown = ObjectAnimator.ofFloat(coinText, "translationY", (yTextTopValue), (yTextBottomValue))

    private val animatorCoinFlyTextUpScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", minScaleValue, scaleValue)
    internal val animatorCoinFlyTextDownScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", scaleValue, minScaleValue)
    private val animatorCoinFlyTextUpScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", minScaleValue, scaleValue)
    internal val animatorCoinFlyTextDownScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", scaleValue, minScaleValue)

    /**
     * Starts true, turns false on the first timer tick and returns to true only after the callback
     * has run.
     */
    var intervalIsOver = true
    fun requestFlyCoin(callback: () -> Unit) {
        animateFlyCoin(callback)
    }

    /**
     * Checks each of the sixteen animators rather than the two sets, so it reports true while any
     * single property animation is still moving. The callback timer is not included.
     */
    fun isRunning(): Boolean {
        return (animatorCoinUpMove.isRunning ||
            animatorCoinDownMove.isRunning ||
            animatorCoinUpScaleX.isRunning ||
            animatorCoinDownScaleX.isRunning ||
            animatorCoinUpScaleY.isRunning ||
            animatorCoinDownScaleY.isRunning ||
            animatorCoinUpRotationX.isRunning ||
            animatorCoinDownRotationX.isRunning ||
            animatorCoinFlyTextUp.isRunning ||
            animatorCoinFlyTextDown.isRunning ||
            animatorCoinFlyTextTo.isRunning ||
            animatorCoinFlyTextFrom.isRunning ||
            animatorCoinFlyTextUpScaleX.isRunning ||
            animatorCoinFlyTextDownScaleX.isRunning ||
            animatorCoinFlyTextUpScaleY.isRunning ||
            animatorCoinFlyTextDownScaleY.isRunning)
    }

    fun cancel() {
        cancelAnimationSet(startAnimationSet)
        cancelAnimationSet(endAnimationSet)
    }

    /**
     * A null set is skipped; a non-null set always triggers a reset, even if it was not running.
     */
    private fun cancelAnimationSet(animatorSet: AnimatorSet?) {
        if (animatorSet != null) {
            if (animatorSet.isRunning) {
                animatorSet.cancel()
                endAnimationSet = null
            }
            resetCoinPosition()
        }
    }

    /**
     * The callback is scheduled whether or not the animation block succeeds, because the two try
     * blocks are independent.
     */
    private fun animateFlyCoin(callback: () -> Unit) {
        try {
            activity.runOnUiThread {
                // Cancelling first makes a repeated request restart from the resting position
                // instead of overlapping the previous run.
                cancel()
                baseCoinView?.toVisible(false)
                flyCoinView.translationY = 0F
                flyCoinView.toVisible(true)
                // Posting defers building the set until the view has processed the visibility
                // change just made.
                flyCoinView.post {
                    startAnimationSet =
                        AnimatorSet().apply {
                            duration = animDuration + 20
                            interpolator = DecelerateInterpolator()
                            playTogether(
                                animatorCoinUpMove,
                                animatorCoinUpScaleX,
                                animatorCoinUpScaleY,
                                animatorCoinUpRotationX,
                                animatorCoinFlyTextUp,
                                animatorCoinFlyTextFrom,
                                animatorCoinFlyTextDownScaleX,
                                animatorCoinFlyTextDownScaleY,
                            )
                            // Chaining on end keeps the fall phase strictly after the rise phase.
                            addListener(object : AnimatorEventCallback() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    this@CoinFlyAnimator.cancel()
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    startEndAnimationSet()
                                }
                            })
                        }.apply {
                            // This runs on every frame of the rise. The cancel in onAnimationStart
                            // runs before startAnimationSet is reassigned, so it may reset the
                            // previous set and hide the flying coin. This listener shows it again
                            // and hides the base coin.
                            animatorCoinUpMove.addUpdateListener(
                                object : ValueAnimator.AnimatorUpdateListener {
                                    override fun onAnimationUpdate(animator: ValueAnimator) {
                                        if (flyCoinView.visibility != View.VISIBLE) {
                                            flyCoinView.toVisible(true)
                                        }
                                        baseCoinView?.run {
                                            if (this.visibility == View.VISIBLE) {
                                                this.toVisible(false)
                                            }
                                        }
                                    }
                                },
                            )
                            this.start()
                        }
                }
            }
        } catch (e: Exception) {
        }
        // The timer ticks every 10 ms over animationInterval. The callback runs in onFinish, only
        // after the whole interval.
        try {
            object :
                CountDownTimer(
                    AppConstants.Setting.App.buttonRefresh.animationInterval,
                    10,
                ) {
                override fun onTick(millisUntilFinished: Long) {
                    intervalIsOver = false
                    LogTracer.i { "$NAME -> coin Animation interval onFinish() $intervalIsOver" }
                }

                override fun onFinish() {
                    callback()
                    intervalIsOver = true
                    LogTracer.i { "$NAME -> coin Animation interval onFinish() $intervalIsOver" }
                }
            }.start()
        } catch (e: Exception) {
            // If the timer cannot be built or started, the same callback is posted once on the
            // view's queue after the same delay.
            flyCoinView.postDelayed(
                object : Runnable {
                    override fun run() {
                        callback()
                        intervalIsOver = true
                    }
                },
                AppConstants.Setting.App.buttonRefresh.animationInterval,
            )
        }
    }

    /**
     * The fall phase brings the coin down to -15 dp and back to normal scale, unwinds the
     * rotation, and fades the text out while it shrinks and drops.
     */
    internal fun startEndAnimationSet() {
        endAnimationSet =
            AnimatorSet().apply {
                duration = (animDuration * 0.8).toLong()
                playTogether(
                    animatorCoinDownMove,
                    animatorCoinDownScaleX,
                    animatorCoinDownScaleY,
                    animatorCoinDownRotationX,
                    animatorCoinFlyTextTo,
                    animatorCoinFlyTextDown,
                    animatorCoinFlyTextDownScaleX,
                    animatorCoinFlyTextDownScaleY,
                )
                addListener(object : AnimatorEventCallback() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                    }

                    // Resetting on both cancel and end means an interrupted fall still restores
                    // the base coin.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        resetCoinPosition()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetCoinPosition()
                    }
                })
            }.apply {
                start()
                // This is attached after start(), so it applies to the down-move animator from
                // this run onward.
                animatorCoinDownMove.addListener(object : AnimatorEventCallback() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // 코인표시X
                        resetCoinPosition()
                    }
                })
            }
    }

    /**
     * Restores the resting state: the flying coin goes back to 0, is hidden, and the base coin is
     * shown if one was given.
     */
    fun resetCoinPosition() {
        flyCoinView.translationY = 0F
        baseCoinView?.toVisible(true)
        flyCoinView.toVisible(false)
    }
}
