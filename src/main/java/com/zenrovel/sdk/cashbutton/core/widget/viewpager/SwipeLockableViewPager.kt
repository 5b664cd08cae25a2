/*
 * Gates ViewPager's own touch handling on swipePagingEnabled. While it is true, both overrides
 * defer to ViewPager; once it is false, they return false without calling it, so a drag never
 * starts a page change.
 */
package com.zenrovel.sdk.cashbutton.core.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A pager whose swiping can be turned off; pages then change only by setCurrentItem.
 */
class SwipeLockableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * Swiping starts out enabled.
     */
    private var swipePagingEnabled = true

    fun setSwipePagingEnabled(enabled: Boolean) {
        swipePagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipePagingEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = swipePagingEnabled && super.onTouchEvent(ev)
}
