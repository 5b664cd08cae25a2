package com.zenrovel.sdk.cashbutton.core.widget.ticker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The balance counter of the headers: a text view whose text is the current figure.
 */
class TickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
