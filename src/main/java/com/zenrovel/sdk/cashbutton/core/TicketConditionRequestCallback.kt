/*
 * Handles the server's cash-ticket reply by turning the used count into a remaining count, storing
 * it, and handing it to the caller. Both success and failure finish by announcing the balance
 * through Flower.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class TicketConditionRequestCallback(
    private val callback: (Int) -> Unit
) : IEnvelopeCallback<ResTicket> {
    override fun onSuccess(success: ResTicket) {
        // The limit comes from the cash-ticket setting, for example 10 minus 4 gives 6; the result
        // is not clamped at zero.
        AppDataStore.TicketCondition.receivableCount =
            AppConstants.Setting.App.cashTicket.limitCount - success.ticketCount
        // callback
        callback.invoke(AppDataStore.TicketCondition.receivableCount)
        // sync
        AppDataStore.TicketCondition.setTimeChecker()
        LogTracer.i { "AppDataStore#TicketCondition -> synchronization -> getTicket -> onSuccess -> ${success.rawValue}" }
        // announce
        Flower.updatedReceivableBalance()
    }

    /**
     * On failure the stored count stays as it was, and the caller gets 0 rather than the stored
     * value.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore#TicketCondition -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}" }
        // callback
        callback.invoke(0)
        // announce
        Flower.updatedReceivableBalance()
    }
}
