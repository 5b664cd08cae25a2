/*
 * Builds the PopPopBox dispatcher-sync log message on demand, as a function, instead of building
 * it eagerly.
 */
package com.zenrovel.sdk.cashbutton.core

internal class PopPopBoxSyncLog(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String {
        // The synchronization flag is true whenever the times differ, for example currentTime 5
        // and syncTime 3.
        return "AppDataStore#PopPopBox -> synchronizationFromDispatcher -> { " +
                "synchronization:${(currentTime != syncTime)}, " +
                "currentTime:$currentTime, syncTime:$syncTime }"
    }
}
