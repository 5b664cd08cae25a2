package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import org.joda.time.DateTime
import org.json.JSONObject

/** An item to pick (a draw) or, when absolute, to buy. */
data class PickItemEntity(
    val pickItemID: String,
    val title: String,
    val imageUrl: String,
    val amount: Int,
    val promotionAmount: Int,
    val brandName: String,
    val nickname: String,
    val entryCount: Int,
    val winDateTime: DateTime?,
    val absolute: Boolean,
    val extendedData: JSONObject?,
)
