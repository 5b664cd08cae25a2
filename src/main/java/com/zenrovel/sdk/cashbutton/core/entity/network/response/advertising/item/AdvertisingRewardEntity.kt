package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import org.joda.time.DateTime

/** A reward an offer gave. */
data class AdvertisingRewardEntity(
    val postbackID: String,
    val title: String,
    val rewardCash: Int,
    val actionName: String,
    val lastUpdateDateTime: DateTime?,
)
