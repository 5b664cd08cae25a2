package com.zenrovel.sdk.cashbutton.ui.pick

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Takes every touch of the pick strip, so only the pick itself moves it. */
internal class PickItemTouchListener : RecyclerView.OnItemTouchListener {
    /**
     * Claims every event and drops it in onTouchEvent, so a finger never scrolls the strip.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
