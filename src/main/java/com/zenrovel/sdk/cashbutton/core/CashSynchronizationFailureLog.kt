/*
 * Builds, when invoked, the log line for a failed balance request, ending with the failure's raw
 * value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class CashSynchronizationFailureLog(
    private val failure: EnvelopeFailure
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#Cash -> synchronization -> getBalance -> onFailure -> ${failure.rawValue}"
}
