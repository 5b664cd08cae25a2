/*
 * Builds a log message holding the X position given at construction, formatted only when invoked.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import kotlin.jvm.internal.Lambda

private class CashButtonPositionXLambda(
    private val value: Float
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "OverlayButton: setPositionX $value"
    }
}
