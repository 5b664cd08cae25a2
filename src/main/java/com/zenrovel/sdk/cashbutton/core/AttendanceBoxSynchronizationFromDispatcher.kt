/*
 * Supplies on demand a text describing attendance box sync, reporting synchronization as true
 * whenever currentTime differs from syncTime.
 */
package com.zenrovel.sdk.cashbutton.core

internal class AttendanceBoxSynchronizationFromDispatcher(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#AttendanceBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:${currentTime}, syncTime:${syncTime} }"
    }
}
