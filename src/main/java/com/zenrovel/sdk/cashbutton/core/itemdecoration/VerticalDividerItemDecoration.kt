/*
 * Reserves height pixels below each row that qualifies and paints the divider into that gap.
 * getItemOffsets and onDraw both ask hasDivider, so the painted strip matches the reserved space.
 * Only the adapter's last item is left out, and only when includeLast is false.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The divider drawable, height pixels high, under each row (and under the last one when
 * includeLast).
 */
class VerticalDividerItemDecoration(context: Context, @DrawableRes divider: Int, private val height: Int, private val includeLast: Boolean) :
    RecyclerView.ItemDecoration() {
    private val drawable = ContextCompat.getDrawable(context, divider)

    /**
     * With no adapter the count is 0, so no row then gets a divider unless includeLast is set.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean =
        includeLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (hasDivider(child, parent)) {
                // The strip spans the list's width inside its horizontal padding and starts at the
                // child's bottom edge.
                drawable?.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
                drawable?.draw(c)
            }
        }
    }
}
