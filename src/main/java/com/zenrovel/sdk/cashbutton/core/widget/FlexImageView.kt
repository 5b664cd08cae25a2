/*
 * Sizes an image view to the width it is offered and derives its height from the drawable's aspect
 * ratio, so the whole image fits without letterboxing. Without a drawable it measures like a
 * normal image view.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FlexImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        if (image != null) {
            // keep the drawable's aspect ratio for the measured width
            val flexWidth = MeasureSpec.getSize(widthMeasureSpec)
            // The height spec is ignored. For a width of 300 and a 400x200 drawable the height is
            // 150, and a fractional result is rounded up, e.g. 100 * 1 / 3 = 33.3 becomes 34.
            val flexHeight = Math.ceil((flexWidth.toFloat() * image.intrinsicHeight.toFloat() / image.intrinsicWidth.toFloat()).toDouble()).toInt()
            setMeasuredDimension(flexWidth, flexHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
