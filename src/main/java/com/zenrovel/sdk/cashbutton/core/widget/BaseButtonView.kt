/*
 * A FrameLayout base that gives press feedback by enlarging the view by 2.5% on both axes when a
 * touch starts and restoring scale 1 when it ends or is cancelled.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

open class BaseButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // Subclasses that set their own touch listener replace this one and lose the press
        // scaling.
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                LogTracer.i { "${this@BaseButtonView::class.java.simpleName} -> Touch -> ${event.action}" }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {     // 터치를 시작할 때
                        scaleY = 1.025f
                        scaleX = 1.025f
                    }

                    MotionEvent.ACTION_UP,        // 터치를 끝낼 때
                    MotionEvent.ACTION_CANCEL -> {
                        scaleY = 1f
                        scaleX = 1f
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs and click listeners set by subclasses still fire.
                return false
            }
        })
    }
}
