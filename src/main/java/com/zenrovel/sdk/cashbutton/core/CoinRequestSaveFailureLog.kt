/*
 * Builds, when invoked, the log line for a failed coin save, ending with the server's message.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class CoinRequestSaveFailureLog(
    private val failure: EnvelopeFailure
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin -> onFailure -> ${failure.serverMessage}"
}
