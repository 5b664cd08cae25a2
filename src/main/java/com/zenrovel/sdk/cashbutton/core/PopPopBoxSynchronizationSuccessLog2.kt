/*
 * Builds, when invoked, the log line for a successful PopPopBox user reply, ending with the
 * response's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser

internal class PopPopBoxSynchronizationSuccessLog2(
    private val success: ResPopPopBoxUser
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onSuccess -> ${success.rawValue}"
}
