/*
 * The setters only store values that draw reads, and setLevel reaches onLevelChange, whose
 * invalidateSelf brings on a new draw. Each draw clips the image to a wave-topped path and then
 * advances phase, so the wave moves only when the drawable is redrawn. After clear, draw does
 * nothing and the intrinsic sizes are -1.
 */
package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.sin

/**
 * The box image filled from the bottom up to its level (0 to 10000), under a wave of the given
 * amplitude and length that moves by speed at each frame.
 */
class WaveDrawable(context: Context, @DrawableRes imgResID: Int) : Drawable() {
    private var image: Drawable? = ContextCompat.getDrawable(context, imgResID)
    private var indeterminate = false
    private var amplitude = 0
    private var length = 1
    private var speed = 0
    private var phase = 0

    fun setIndeterminate(value: Boolean) {
        indeterminate = value
    }

    fun setWaveAmplitude(value: Int) {
        amplitude = value
    }

    fun setWaveLength(value: Int) {
        // Kept at 1 or more because draw divides by length; 0 or a negative value becomes 1.
        length = maxOf(1, value)
    }

    fun setWaveSpeed(value: Int) {
        speed = value
    }

    override fun draw(canvas: Canvas) {
        val image = this.image ?: return
        image.bounds = bounds
        // The level runs from 0 to 10000: with a height of 200 and a level of 2500, the top sits
        // 50 above the bottom. Indeterminate fills the whole height.
        val top = bounds.bottom - bounds.height() * (if (indeterminate) 10000 else level) / 10000f
        val wave = Path().apply {
            moveTo(bounds.left.toFloat(), bounds.bottom.toFloat())
            for (x in bounds.left..bounds.right) {
                // Adds one point per pixel column, and phase shifts the sine sideways: amplitude
                // 10 with length 100 swings the top 10 pixels either way every 100 columns.
                lineTo(x.toFloat(), top + amplitude * sin(2 * Math.PI * (x + phase) / length).toFloat())
            }
            lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
            close()
        }
        phase += speed
        canvas.save()
        canvas.clipPath(wave)
        image.draw(canvas)
        canvas.restore()
    }

    override fun onLevelChange(level: Int): Boolean = true.also { invalidateSelf() }

    override fun getIntrinsicWidth(): Int = image?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = image?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    fun clear() {
        image = null
    }
}
