/*
 * Holds four required ticket values; position is a Float, the other three are Int.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class CashTicketSetting(
    val period: Int,
    val limitCount: Int,
    val position: Float,
    val interval: Int,
)
