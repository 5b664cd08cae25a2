/*
 * Builds a short log line for a PopPopBox sync reply that reports only its isAvailable flag.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser

internal class PopPopBoxSynchronizationSuccessLog1(
    private val success: ResPopPopBoxUser
) : Function0<String> {
    override fun invoke(): String = "AppDataStore --> PopPopBox --> synchronization --> ${success.isAvailable}"
}
