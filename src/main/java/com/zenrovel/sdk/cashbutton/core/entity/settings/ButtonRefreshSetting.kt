/*
 * Holds four required refresh values; only animationInterval is a Long, the rest are Int.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class ButtonRefreshSetting(
    val term: Int,
    val cash: Int,
    val maximumCash: Int,
    val animationInterval: Long,
)
