/*
 * Ticket settings holding a period and a count limit, both required integers.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RvTicketSetting(
    val period: Int,
    val limitCount: Int
)
