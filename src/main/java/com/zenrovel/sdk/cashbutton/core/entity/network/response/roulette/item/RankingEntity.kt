package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import org.joda.time.DateTime

/** A winner line of the roulette ticker. */
data class RankingEntity(
    val nickname: String,
    val rewardText: String,
    val createDateTime: DateTime?,
)
