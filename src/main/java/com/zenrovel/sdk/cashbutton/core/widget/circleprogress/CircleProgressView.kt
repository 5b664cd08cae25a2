/*
 * updateSmoothProgressValue animates progressValue toward a clamped target over 300 ms and
 * invalidates on each frame, so onDraw turns the current value into a sweep angle. On the last
 * frame it calls the IProgressCallback if the maximum is reached. The min, max and callback
 * setters do not redraw on their own.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled from progressMin to progressMax; the callback hears when the fill reaches the top.
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progressMin = 0f
    private var progressMax = 100f
    private var progressValue = 0f
    private var progressCallback: IProgressCallback? = null
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.BLUE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.LTGRAY }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setProgressMin(value: Float) {
        progressMin = value
    }

    fun setProgressMax(value: Float) {
        progressMax = value
    }

    fun setProgressCallback(callback: IProgressCallback) {
        progressCallback = callback
    }

    fun updateProgressColor(color: Int) = invalidate().also { progressPaint.color = color }

    fun updateProgressBackgroundColor(color: Int) = invalidate().also { backgroundPaint.color = color }

    fun updateProgressCenterColor(color: Int) = invalidate().also { centerPaint.color = color }

    /** Moves the fill to value; reaching progressMax calls the callback. */
    fun updateSmoothProgressValue(value: Number) {
        // maxOf keeps the clamp range valid when max is below min, where coerceIn would throw:
        // with 0..100, 150 becomes 100, and with min 50 and max 20 any value becomes 50.
        ValueAnimator.ofFloat(progressValue, value.toFloat().coerceIn(progressMin, maxOf(progressMin, progressMax))).apply {
            duration = 300L
            addUpdateListener {
                progressValue = it.animatedValue as Float
                invalidate()
                // Fires only on the final frame, and only if the clamped target reached
                // progressMax; a value of 80 out of 100 never calls back.
                if (it.animatedFraction >= 1f && progressValue >= progressMax) progressCallback?.onCompleted(progressValue)
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by the full stroke width keeps the stroke inside the view: a 200x200 view gets
        // the oval 8..192.
        val inset = progressPaint.strokeWidth
        val oval = RectF(inset, inset, width - inset, height - inset)
        canvas.drawOval(oval, centerPaint)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        val range = progressMax - progressMin
        // Starts at -90 degrees, which is the top, and sweeps clockwise: with 0..100 and a value
        // of 25, the sweep is 90 degrees. A range of zero or less draws no arc.
        canvas.drawArc(oval, -90f, if (range > 0) 360f * (progressValue - progressMin) / range else 0f, false, progressPaint)
    }
}
