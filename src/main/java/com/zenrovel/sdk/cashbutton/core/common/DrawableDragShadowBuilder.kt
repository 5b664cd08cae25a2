/*
 * Builds a drag shadow from a drawable resource. createResource loads the drawable and sets its
 * bounds to its minimum size. The builder then reports that size as the shadow size and draws the
 * drawable into the drag canvas. The touch point is the given pointer, with negative coordinates
 * clamped to zero.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

class DrawableDragShadowBuilder(private val movePointer: Point) : View.DragShadowBuilder() {
    private var shadow: Drawable? = null
    override fun onDrawShadow(canvas: Canvas) {
        shadow?.draw(canvas)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // shadow is asserted non-null here. An instance built without createResource, or one whose
        // drawable failed to load, throws a NullPointerException.
        outShadowSize?.x = shadow!!.minimumWidth
        outShadowSize?.y = shadow!!.minimumHeight
        // Negative values clamp to 0, so (-5, 12) becomes (0, 12). Values larger than the shadow
        // size are not capped.
        outShadowTouchPoint?.x = 0.coerceAtLeast(movePointer.x)
        outShadowTouchPoint?.y = 0.coerceAtLeast(movePointer.y)
    }

    companion object {
        fun createResource(context: Context, resourceID: Int, movePointer: Point): View.DragShadowBuilder {
            return DrawableDragShadowBuilder(movePointer = movePointer).apply {
                // On Lollipop and later the null theme applies no theme attributes; older APIs use
                // the theme-less overload.
                shadow = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) context.resources.getDrawable(resourceID, null) else context.resources.getDrawable(resourceID)
                shadow?.setBounds(0, 0, shadow?.minimumWidth ?: 0, shadow?.minimumHeight ?: 0)
            }
        }
    }
}
