/*
 * Wraps android.util.Log so that it writes only when developer mode or logging is enabled, using
 * the tag "CashButton" when no tag is given.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.util.Log
import com.zenrovel.sdk.cashbutton.CashButtonConfig

internal object LogTracer {

    /**
     * Computed once, when the object is first used, so later changes to either config flag are not
     * picked up.
     */
    internal val logWritable: Boolean = (CashButtonConfig.appDeveloper || CashButtonConfig.appLogging)

    internal fun i(tag: String? = null, message: () -> String) {
        // The lambda runs only when logging is on, so building the message costs nothing
        // otherwise.
        if (logWritable) Log.i(tag ?: "CashButton", message())
    }

    internal fun d(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.d(tag ?: "CashButton", trace())
    }

    internal fun v(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.v(tag ?: "CashButton", trace())
    }

    internal fun w(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.w(tag ?: "CashButton", trace())
    }

    internal fun e(tag: String? = null, message: () -> String) {
        if (logWritable) Log.e(tag ?: "CashButton", message())
    }

}
