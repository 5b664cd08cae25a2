package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

/** A roulette of the list. */
data class RouletteGameEntity(
    val rouletteID: String,
    val title: String,
    val imageUrl: String,
    val participateItems: List<ParticipateEntity>,
)
