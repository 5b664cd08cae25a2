/*
 * Builds a dispatcher log line whose synchronization flag is true when currentTime and syncTime
 * differ, e.g. 5 and 3.
 */
package com.zenrovel.sdk.cashbutton.core

internal class CashBoxSynchronizationFromDispatcherLog(
    private val currentTime: Long,
    private val syncTime: Long
) : Function0<String> {
    override fun invoke(): String = "AppDataStore#CashBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
}
