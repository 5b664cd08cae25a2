/*
 * Builds, when invoked, the log line for a successful coin save, ending with the response's raw
 * value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance

internal class CoinRequestSaveSuccessLog(
    private val success: ResCoinBalance
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin -> onSuccess -> ${success.rawValue}"
}
