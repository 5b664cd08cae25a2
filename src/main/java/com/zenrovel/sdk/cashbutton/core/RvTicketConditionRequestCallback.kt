/*
 * Handles the server's rewarded-video ticket reply by turning the used count into a remaining
 * count, storing it, and passing it to the waiting caller. Every reply ends with a balance
 * announcement through Flower.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class RvTicketConditionRequestCallback(
    private val callback: (Int) -> Unit
) : IEnvelopeCallback<ResTicket> {
    override fun onSuccess(success: ResTicket) {
        // Remaining equals limit minus used, for example 5 minus 2 gives 3; there is no clamp, so
        // a larger used count gives a negative value.
        AppDataStore.RvTicketCondition.receivableCount =
            AppConstants.Setting.App.rvTicket.limitCount - success.ticketCount
        // callback
        callback.invoke(AppDataStore.RvTicketCondition.receivableCount)
        // sync
        AppDataStore.RvTicketCondition.setTimeChecker()
        LogTracer.i { "AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onSuccess -> ${success.rawValue}" }
        // announce
        Flower.updatedReceivableBalance()
    }

    /**
     * A failure leaves the stored count and time checker untouched, but the caller still gets 0.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}" }
        // callback
        callback.invoke(0)
        // announce
        Flower.updatedReceivableBalance()
    }
}
