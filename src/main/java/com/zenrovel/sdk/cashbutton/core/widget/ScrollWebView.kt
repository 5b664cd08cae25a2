/*
 * Hooks WebView's scroll changes to report the vertical offset, range and extent to a single
 * IScrollComputeCallback. setScrollCallback replaces any earlier callback, and while none is set,
 * scrolls are not reported.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view that tells how far its page is scrolled (offset, range and extent).
 */
class ScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    interface IScrollComputeCallback {
        fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int)
    }

    private var scrollCallback: IScrollComputeCallback? = null

    fun setScrollCallback(callback: IScrollComputeCallback) {
        scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The compute methods are protected on View, which is why they are read inside this
        // subclass.
        scrollCallback?.onScrollCompute(this, computeVerticalScrollOffset(), computeVerticalScrollRange(), computeVerticalScrollExtent())
    }
}
