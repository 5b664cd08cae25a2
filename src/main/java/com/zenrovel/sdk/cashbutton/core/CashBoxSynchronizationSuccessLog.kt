/*
 * Builds, when invoked, the log line for a successful cash box user reply, ending with the
 * response's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser

internal class CashBoxSynchronizationSuccessLog(
    private val success: ResCashBoxUser
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onSuccess -> ${success.rawValue}"
}
