/*
 * Stores the cash-ticket count from the server and then resumes the waiting caller. The caller is
 * resumed on both success and failure, so a failed request cannot stall whatever runs next.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class TicketSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResTicketCount> {
    override fun onSuccess(success: ResTicketCount) {
        // The value is assigned before the callback runs, so the callback already sees the new
        // quantity.
        AppDataStore.Ticket.quantity = success.cashTicketCount
        callback.invoke()
        LogTracer.i { "AppDataStore#Ticket -> synchronization -> getTicketCount -> onSuccess -> ${success.rawValue}" }
    }

    /**
     * On failure the quantity keeps its previous value, and the callback still runs before the
     * error is logged.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        callback.invoke()
        LogTracer.e { "AppDataStore#Ticket -> synchronization -> getTicketCount -> onFailure -> ${failure.rawValue}" }
    }
}
