/*
 * Applies a coin balance reply: on success it stores the coin count in AppDataStore.Coin, passes
 * it to the callback, then calls Flower.updatedReceivableBalance.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CoinSynchronizationCallback(
    private val callback: (balance: Int) -> Unit
) : IEnvelopeCallback<ResCoinBalance> {
    override fun onSuccess(success: ResCoinBalance) {
        LogTracer.i { CoinSynchronizationSuccessLog(success).invoke() }
        AppDataStore.Coin.balance = success.coin
        callback(AppDataStore.Coin.balance)
        Flower.updatedReceivableBalance()
    }

    /**
     * Unlike success, this path does not invoke the callback; only the receivable balance update
     * runs, and stored values stay unchanged.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { CoinSynchronizationFailureLog(failure).invoke() }
        Flower.updatedReceivableBalance()
    }

}
