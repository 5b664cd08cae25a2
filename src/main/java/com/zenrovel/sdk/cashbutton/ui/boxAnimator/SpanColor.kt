package com.zenrovel.sdk.cashbutton.ui.boxAnimator

import android.text.TextPaint
import android.text.style.CharacterStyle

/** The colour of one character of BoxAnimator's text, changed as the text fades in. */
internal class SpanColor : CharacterStyle() {
    var color: Int = 0

    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
    }
}
