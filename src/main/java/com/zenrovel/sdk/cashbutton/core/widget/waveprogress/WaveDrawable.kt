package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The box image filled from the bottom up to its level (0 to 10000).
 */
class WaveDrawable(context: Context, @DrawableRes imgResID: Int) : Drawable() {
    private var image: Drawable? = ContextCompat.getDrawable(context, imgResID)

    override fun draw(canvas: Canvas) {
        val image = this.image ?: return
        image.bounds = bounds
        canvas.save()
        canvas.clipRect(Rect(bounds.left, bounds.bottom - bounds.height() * level / 10000, bounds.right, bounds.bottom))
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
