/*
 * Holds three per-day counts, each defaulting to 0 when not given.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

data class ButtonItemEntity(
    val today: Int = 0,
    val yesterday: Int = 0,
    val beforeYesterday: Int = 0
)
