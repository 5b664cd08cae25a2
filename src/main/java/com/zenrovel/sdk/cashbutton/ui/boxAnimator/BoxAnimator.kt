/*
 * Drives the box image and its caption text. The box is drawn by a WaveDrawable whose level, from
 * 0 to MaxAnimationLevel, sets how full it looks, and each image swap builds a new drawable.
 * Touch-down and touch-up run short scale pulses, and touch-up cancels any touch-down pulse still
 * running. A caption change fades the old text out and the new text in, one character at a time,
 * through a SpannableString that has one color span per character and a random alpha offset for
 * each. The hide and show animators share the isShow flag, which sets the direction of the fade.
 */
package com.zenrovel.sdk.cashbutton.ui.boxAnimator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import kotlin.math.max

/**
 * welcomeMessageView is animated only when the box type reports a first run.
 */
internal class BoxAnimator(private val context: Context, private val boxViewType: BoxViewType, private val boxView: ImageView, private val welcomeMessageView: ImageView? = null) {

    companion object {
        const val NAME: String = "BoxAnimator"
        /**
         * Upper bound of the wave level: the load animation starts here, and waveUp and
         * boxWaveDown step by a tenth of it.
         */
        const val MaxAnimationLevel: Int = 10000
    }

    /**
     * This drawable is replaced rather than changed by the set methods, so boxWaveLevel always
     * reads from whichever drawable is current.
     */
    private var mWaveDrawable: WaveDrawable = getWaveDrawable(boxImageResID)

    private val boxImageResID: Int
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox
                BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox
                BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_attendance_box
            }
        }

    private val boxOpenImageResID: Int
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox_anim_max
                BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox_anim_max
                BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_atttendance_box_anim_max
            }
        }

    private val isFirst: Boolean
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst
                BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
                // The attendance box never plays the welcome message fade.
                BoxViewType.ATTENDANCE_BOX -> false
            }
        }

    var boxWaveLevel: Int
        get() = mWaveDrawable.level
        set(value) {
            mWaveDrawable.level = value
        }

    /**
     * Puts the closed box image at full level, then after a 1 s delay drains it to 0 over 600 ms.
     * The callback fires on the frame whose value is exactly 0, which is the animator's final
     * frame. The welcome fade starts at once, without the delay.
     */
    fun loadingCompletedAnimation(callback: AnimatorEventCallback) {
        setBoxMaxAnimationLevelDrawable(false)
        ValueAnimator.ofInt(MaxAnimationLevel, 0).apply {
            addUpdateListener {
                val value = it.animatedValue as Int

                if (value == 0) {
                    callback.onAnimationEnd(this@apply)
                }
                mWaveDrawable.level = value
            }
            startDelay = 1000L
            duration = 600L
            start()
        }
        animationWelcomeMessage()
    }

    fun setBoxAnimationDrawable(resID: Int) {
        // Passing boxWaveLevel keeps the fill height across the image swap.
        mWaveDrawable = getWaveDrawable(resID, boxWaveLevel)
        boxView.setImageDrawable(mWaveDrawable)
    }

    private fun setBoxMaxAnimationLevelDrawable(isAnimationMaxLevel: Boolean) {
        // Both branches start at MaxAnimationLevel, whatever level the previous drawable had.
        mWaveDrawable = getWaveDrawable(if (isAnimationMaxLevel) boxOpenImageResID else boxImageResID, MaxAnimationLevel)
        boxView.setImageDrawable(mWaveDrawable)
    }

    private fun animationWelcomeMessage() {
        if (!isFirst) {
            return
        }
        // Fades the message out while shrinking it to 40% and moving it to translationY 0.
        // OvershootInterpolator lets the values briefly pass their end points.
        AnimatorSet().apply {
            duration = 600L
            playTogether(
                ObjectAnimator.ofFloat(welcomeMessageView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_X, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_Y, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.TRANSLATION_Y, 1f, 0.0f)
            )
            interpolator = OvershootInterpolator()
            start()
        }
    }

    fun animationBoxTouchUp() {
        // Cancelling keeps the touch-down pulse from competing with this one over scaleX and
        // scaleY.
        downAnimatorSet?.cancel()
        AnimatorSet().apply {
            duration = 100L
            playTogether(
                ObjectAnimator.ofFloat(boxView, "scaleX", 1.2f, 0.8f, 1f),
                ObjectAnimator.ofFloat(boxView, "scaleY", 1.2f, 0.8f, 1f)
            )
            interpolator = BounceInterpolator()
            start()
        }
    }

    /**
     * Only the latest touch-down set is held, so that animationBoxTouchUp can cancel it.
     */
    private var downAnimatorSet: AnimatorSet? = null
    fun animationBoxTouchDown() {
        // X grows to 1.2 but Y only to 1.1, and touch-up then starts from 1.2 on both axes.
        downAnimatorSet = AnimatorSet().apply {
            duration = 100L
            playTogether(
                ObjectAnimator.ofFloat(boxView, "scaleX", 1.0f, 1.2f),
                ObjectAnimator.ofFloat(boxView, "scaleY", 1.0f, 1.1f)
            )
            interpolator = BounceInterpolator()
        }
        downAnimatorSet?.start()
    }

    fun waveUp() {
        // One step is 1000, so ten calls from 0 reach MaxAnimationLevel.
        boxWaveLevel += MaxAnimationLevel / 10
    }

    fun boxWaveDown() {
        boxWaveLevel -= MaxAnimationLevel / 10
    }

    private fun getWaveDrawable(imgResID: Int, level: Int = 0): WaveDrawable {
        return WaveDrawable(context, imgResID).apply {
            setIndeterminate(false)
            // Every new drawable is shown on boxView at once, including the one made for the
            // field's initial value.
            boxView.setImageDrawable(this)
            setWaveAmplitude(4)
            setWaveLength(150)
            setWaveSpeed(1)
            setLevel(level)
        }
    }

    private var isShow = false

    fun textChangeAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // Clearing isShow makes the hide pass fade the text out; the hide pass sets it back to
        // true before the show pass.
        isShow = false
        hideAnimation(tv, text, focusLength)
    }

    private fun hideAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // Rebuilds the spans and alphas for the text still on screen, because resetSpannableString
        // indexes them by tv.text.
        resetSpannable(tv, tv.text.toString())
        LogTracer.i { "\$${NAME} (${boxViewType.name})  Hide-> ${tv.text}" }
        ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener { animation ->
                val currentValue = animation.animatedValue as Float
                // With isShow false, percent goes from 2 to 0. A character with offset -0.5 stays
                // opaque while percent is at least 1.5, gets alpha 0xff*0.5 = 127 at 1.0, and is
                // invisible from 0.5 down, so characters vanish at different times.
                resetSpannableString(tv = tv, percent = (if (isShow) currentValue else 2.0f - currentValue).toDouble(), text = text)

                // Starts the show pass once, on the last frame, because isShow flips in the same
                // step.
                if (currentValue == 2.0f && !isShow) {
                    isShow = true
                    showAnimation(tv, text, focusLength)
                }
            }
            duration = 250
            start()
        }
    }

    private fun showAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // The text is set before resetSpannable so that the spans and alphas match the new length.
        tv.text = text
        resetSpannable(tv, tv.text.toString())
        ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener { animation ->
                val currentValue = animation.animatedValue as Float
                // Percent climbs from 0 to 2 here, the reverse of the hide pass. focusLength is
                // passed only in this pass, so the highlight appears only as the new text fades
                // in.
                resetSpannableString(tv = tv, percent = (if (!isShow) 2.0f - currentValue else currentValue).toDouble(), text = text, focusLength = focusLength)
            }
            duration = 250
            start()
        }
    }

    private lateinit var alphas: DoubleArray
    private var isTextInitializing = false
    /**
     * resetSpannable must first build alphas, spans and spannableString for a text at least as
     * long as tv.text. Each alpha is the offset plus percent, clamped to the range 0 to 1 and
     * scaled to 0 to 255.
     */
    private fun resetSpannableString(tv: TextView, percent: Double, text: String, focusLength: Int = 0) {
        isTextInitializing = true
        tv.text.forEachIndexed { index, _ ->
            val alpha = (0xff * max(alphas[index] + percent, 0.0).coerceAtMost(1.0)).toInt()
            // the first focusLength characters are highlighted
            val color = if (index < focusLength) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(R.color.avtcb_clr_bright_yellow, null)
                } else {
                    @Suppress("DEPRECATION") context.resources.getColor(R.color.avtcb_clr_bright_yellow)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(R.color.avtcb_clr_white, null)
                } else {
                    @Suppress("DEPRECATION") context.resources.getColor(R.color.avtcb_clr_white)
                }
            }
            spans[index].color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        }
        // isTextInitializing stays true across this write, so a resetSpannable call made during it
        // returns without replacing the spans.
        tv.text = spannableString
        isTextInitializing = false
    }

    private fun resetAlphas(length: Int) {
        // Offsets fall in [-1, 0), so at percent 0 every character is transparent and at percent 2
        // every one is opaque.
        alphas = DoubleArray(length) {
            (Math.random() - 1.0)
        }
    }

    private lateinit var spannableString: SpannableString
    private lateinit var spans: MutableList<SpanColor>
    private fun resetSpannable(tv: TextView, text: String) {
        if (isTextInitializing) {
            return
        }
        spannableString = SpannableString(text)
        spans = mutableListOf()

        (0 until tv.text.toString().length).forEachIndexed { index, _ ->
            spans.add(index,
                SpanColor().also {
                    spannableString.setSpan(
                        it, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                })
        }
        resetAlphas(tv.text.toString().length)
        // Paints the starting state before the animator's first frame: fully opaque when isShow is
        // true, fully transparent otherwise.
        resetSpannableString(tv = tv, percent = (if (isShow) 2.0 else 0.0), text = tv.text.toString(), focusLength = 0)
    }

    fun clear() {
        // Acts only on the drawable in use at the time of the call.
        mWaveDrawable.clear()
    }
}
