/*
 * Builds the rewarded-video ticket-condition dispatcher-sync log text on demand.
 */
package com.zenrovel.sdk.cashbutton.core

internal class RvTicketConditionSyncLog(
    private val currentTime: Long,
    private val conditionTime: Long
) : () -> String {
    override fun invoke(): String {
        // The synchronization flag is true when the current time and the condition time differ,
        // for example 10 versus 7.
        return "AppDataStore#RvTicketCondition -> synchronizationFromDispatcher -> { " +
                "synchronization:${(currentTime != conditionTime)}, " +
                "currentTime:$currentTime, conditionTime:$conditionTime }"
    }
}
