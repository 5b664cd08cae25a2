package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

/** One category of the pick list with its items. */
data class PickEntity(
    val name: String,
    val items: List<PickItemEntity>,
)
