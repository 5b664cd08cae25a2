/*
 * Holds one reward winner: reward ID and text, nickname, and optional creation time.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import org.joda.time.DateTime

data class WinnerEntity(
    val rewardID: String,
    val rewardText: String,
    val nickname: String,
    val createDateTime: DateTime?
)
