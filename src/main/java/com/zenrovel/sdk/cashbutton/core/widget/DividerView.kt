/*
 * Draws a single dashed line through the middle of the view, horizontally or vertically. Dash
 * length, gap, thickness, color and orientation are read once from XML attributes into a stroke
 * Paint, and onDraw only picks the line's end points from the current width and height.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R

class DividerView(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var ORIENTATION_HORIZONTAL: Int = 0
    var ORIENTATION_VERTICAL: Int = 1
    private val dashGap: Int
    private val dashLength: Int
    private val dashThickness: Int
    private val color: Int

    private val orientation: Int

    init {
        // Dimensions are read as pixel sizes. Unset attributes fall back to a 5 px gap, 5 px
        // dashes, a 3 px stroke and opaque black.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)
        try {
            dashGap = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashGap, 5)
            dashLength = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashLength, 5)
            dashThickness = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashThickness, 3)
            color = array.getColor(R.styleable.DividerView_ldv_color, 0xFF000000.toInt())

            // Only 0 counts as horizontal; any other value draws a vertical line.
            orientation = array.getInt(R.styleable.DividerView_ldv_orientation, ORIENTATION_HORIZONTAL)
            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dashThickness.toFloat()
            // The intervals alternate on and off, so 5 and 5 give a 5 px dash followed by a 5 px
            // gap, repeating every 10 px from offset 0.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
        } finally {
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The stroke is centred on this line: with a height of 10 and a thickness of 3, it
            // covers y from 3.5 to 6.5.
            val centerY = height * 0.5f
            canvas?.drawLine(
                0f,
                centerY,
                width.toFloat(),
                centerY,
                paint
            )
        } else {
            val centerX = width * 0.5f
            canvas?.drawLine(
                centerX,
                0f,
                centerX,
                height.toFloat(),
                paint
            )
        }
    }
}
