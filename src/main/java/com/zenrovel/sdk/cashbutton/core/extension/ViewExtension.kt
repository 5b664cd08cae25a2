/*
 * Visibility setters that skip assigning a state the view already has, and a click listener with a
 * time-based debounce.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.os.SystemClock
import android.view.View
import android.widget.TextView

inline fun TextView.compoundDrawablesWithIntrinsicBounds(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0): Unit =
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)

/**
 * Hides with GONE, which also gives up layout space.
 */
inline fun View.toVisible(isVisible: Boolean) {
    if (isVisible && this.visibility == View.VISIBLE) return
    if (isVisible.not() && this.visibility == View.GONE) return
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Hides with INVISIBLE, which keeps the view's layout space.
 */
inline fun View.toInVisible(isVisible: Boolean) {
    if (isVisible && this.visibility == View.VISIBLE) return
    if (isVisible.not() && this.visibility == View.INVISIBLE) return
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

// Clicks arriving within debounceTime of the last handled click are ignored.
inline fun View.setOnClickWithDebounce(debounceTime: Long = 500L, crossinline action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        // Starts at 0, so the first click passes once elapsedRealtime exceeds debounceTime.
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            // The timestamp is taken after action runs, so the window counts from when the handled
            // click finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
