/*
 * Builds a log message holding the Y position given at construction, formatted only when invoked.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import kotlin.jvm.internal.Lambda

private class CashButtonPositionYLambda(
    private val value: Float
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "OverlayButton: setPositionY $value"
    }
}
