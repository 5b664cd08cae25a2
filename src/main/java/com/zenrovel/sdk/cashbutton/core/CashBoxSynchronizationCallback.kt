/*
 * Applies a cash box user reply: on success it copies three flags into AppDataStore.CashBox, runs
 * the callback, then stamps the time checker; on failure it only logs and runs the callback.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CashBoxSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResCashBoxUser> {
    override fun onSuccess(success: ResCashBoxUser) {
        AppDataStore.CashBox.available = success.isAvailable
        AppDataStore.CashBox.first = success.isFirst
        AppDataStore.CashBox.showInterstitial = success.showInterstitial
        callback()
        // Runs after the callback returns and is skipped on failure, so only a successful reply
        // resets the checker.
        AppDataStore.CashBox.setTimeChecker()
        LogTracer.i { CashBoxSynchronizationSuccessLog(success).invoke() }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { CashBoxSynchronizationFailureLog(failure).invoke() }
        callback()
    }

}
