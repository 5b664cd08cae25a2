/*
 * Draws a filled disc and erases a pie slice from it to show progress. onMeasure fixes the centre,
 * the radius and the oval that the slice is cut from. onDraw paints the disc and then clears the
 * slice in the same layer. Progress changes only through setProgressValue, which clamps to
 * progressMax and redraws. updateSmoothProgressValue animates through that setter and keeps one
 * animator at a time.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import kotlin.math.min

/**
 * Filled circle whose progress is shown by clearing a pie-shaped arc out of it.
 */
internal class ClearProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * initializeViews overwrites this colour with the cpv_background_color attribute, or with
     * black when the attribute is absent.
     */
    private var backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = Color.WHITE
    }

    @ColorInt
    private var backgroundPaintColor: Int = Color.BLACK

    private var progressValue: Float = 0f
    var progressMin = 0f
        set(value) {
            field = value
            invalidate()
        }
    var progressMax = 100f
        set(value) {
            field = value
            invalidate()
        }

    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var arcRectangle: RectF = RectF()

    /**
     * Minus 90 degrees puts the slice's start at twelve o'clock, and positive sweeps run
     * clockwise.
     */
    private var angleFrom = -90f

    private var progressAnimator: ValueAnimator? = null

    init {
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClearProgressView, 0, 0)
        initializeViews(typedArray)
    }

    private fun setProgressValue(value: Float) {
        // Only the upper end is clamped, so values below progressMin pass through unchanged.
        progressValue = min(value, progressMax)
        invalidate()
    }

    private fun initializeViews(typedArray: TypedArray) {
        try {
            // The view draws into its own software layer, so the CLEAR paint erases only this
            // view's disc to transparency rather than what lies beneath it.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            backgroundPaintColor = typedArray.getColor(R.styleable.ClearProgressView_cpv_background_color, backgroundPaintColor)
        } finally {
            // Recycled in finally so the array is returned even if reading the colour throws.
            typedArray.recycle()
        }
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = backgroundPaintColor
    }

    // CLEAR mode punches the progress arc out of the background circle
    private var progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = Color.WHITE
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
        // For a 200 by 120 view the radius is 60 and the centre is (100, 60).
        radius = min(measuredWidth, measuredHeight).toFloat() / 2f
        centerX = (measuredWidth / 2).toFloat()
        centerY = (measuredHeight / 2).toFloat()
        // The oval spans the whole view, so in a non-square view it reaches past the disc, but
        // that extra area holds nothing to clear.
        arcRectangle.set(0f, 0f, centerX * 2f, centerY * 2f)
    }

    override fun onDraw(canvas: Canvas) {
        // With progress 25 and progressMax 100 the sweep is 90 degrees, a quarter slice.
        val sweepAngle = (360 * (progressValue)) / progressMax
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        // This must follow drawCircle, since CLEAR only erases pixels already in the layer.
        canvas.drawArc(arcRectangle, angleFrom, sweepAngle, true, progressPaint)
        super.onDraw(canvas)
    }

    fun updateSmoothProgressValue(fromValue: Float, toValue: Float, duration: Long, callback: () -> Unit) {
        // Applying fromValue at once shows the start position before the animation's first frame.
        setProgressValue(fromValue)
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        // Each animated value is passed to setProgressValue from the update listener. The start
        // value is the clamped fromValue.
        progressAnimator = ValueAnimator.ofFloat(progressValue, toValue).apply {
            addUpdateListener { setProgressValue(it.animatedValue as Float) }
            this.duration = duration
            // The slice grows fast at first and slows as it nears toValue.
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    // A later call removes this listener before it cancels, so only the latest
                    // call's callback runs.
                    callback()
                }
            })
            start()
        }
    }
}
