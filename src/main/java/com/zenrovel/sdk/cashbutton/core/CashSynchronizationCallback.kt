/*
 * Applies a balance reply: on success it stores the balance in AppDataStore.Cash and passes it on
 * with inspection false; on failure it passes 0 and whether the failure type was INSPECTION.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CashSynchronizationCallback(
    private val callback: (balance: Int, inspection: Boolean) -> Unit
) : IEnvelopeCallback<ResCashBalance> {
    override fun onSuccess(success: ResCashBalance) {
        AppDataStore.Cash.balance = success.balance
        callback(success.balance, false)
        LogTracer.i { CashSynchronizationSuccessLog(success).invoke() }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        // The stored balance is not touched here, so callers get 0 while AppDataStore.Cash keeps
        // its last value.
        callback(0, (failure.failureType == Envelope.FailureType.INSPECTION))
        LogTracer.e { CashSynchronizationFailureLog(failure).invoke() }
    }

}
