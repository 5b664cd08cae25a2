package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

/** A prize a roulette can give. */
data class ParticipateEntity(
    val itemID: String,
    val name: String,
    val amount: Int,
)
