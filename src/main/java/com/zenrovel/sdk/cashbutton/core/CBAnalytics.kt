package com.zenrovel.sdk.cashbutton.core

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * The events the cash button reports about itself; they go to the SDK's log.
 */
internal object CBAnalytics {
    /**
     * The message is passed as a lambda, so its string is built only when LogTracer calls it.
     */
    fun setCashUpGainEvent(context: Context, firstCash: Int, secondCash: Int) {
        LogTracer.i { "CBAnalytics -> cashUpGain { package:${context.packageName}, firstCash:$firstCash, secondCash:$secondCash }" }
    }

    fun setCallBackCB(id: String, value: Boolean) {
        LogTracer.i { "CBAnalytics -> callBack { id:$id, value:$value }" }
    }
}

internal enum class CBNotification(val id: String) {
    CASH_BOX_FIRST("cash_box_first"),
    POP_POP_BOX_FIRST("pop_pop_box_first")
}
