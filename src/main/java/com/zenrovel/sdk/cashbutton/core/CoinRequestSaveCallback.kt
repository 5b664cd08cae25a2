/*
 * Handles the reply to a coin save request: on success it stores the coin balance and accumulated
 * cash in AppDataStore.Coin, reports the stored balance, then calls Flower.clickCashButton; on
 * failure it reports -1, shows the failure as a toast in the given context and calls
 * Flower.updatedReceivableBalance.
 */
package com.zenrovel.sdk.cashbutton.core

import android.content.Context

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CoinRequestSaveCallback(
    private val callback: (balance: Int) -> Unit,
    private val context: Context
) : IEnvelopeCallback<ResCoinBalance> {
    override fun onSuccess(success: ResCoinBalance) {
        LogTracer.i { CoinRequestSaveSuccessLog(success).invoke() }
        AppDataStore.Coin.balance = success.coin
        AppDataStore.Coin.accumulatedCash = success.accumulatedCash
        callback(AppDataStore.Coin.balance)
        Flower.clickCashButton()
    }

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { CoinRequestSaveFailureLog(failure).invoke() }
        // The caller receives -1 instead of a balance, and AppDataStore.Coin stays unchanged.
        callback(-1)
        failure.showToast(context)
        Flower.updatedReceivableBalance()
    }

}
