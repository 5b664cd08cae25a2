/*
 * Builds, when invoked, the log line for a failed cash box user request, ending with the failure's
 * raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class CashBoxSynchronizationFailureLog(
    private val failure: EnvelopeFailure
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onFailure -> ${failure.rawValue}"
}
