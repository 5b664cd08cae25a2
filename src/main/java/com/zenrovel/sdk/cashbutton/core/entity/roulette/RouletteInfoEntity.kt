/*
 * Holds the plate resources, win and lose icons, angles, amounts and ticket count for one
 * roulette.
 */
package com.zenrovel.sdk.cashbutton.core.entity.roulette

internal data class RouletteInfoEntity(
    val plateResId: Int,
    val plateBetResId: Int,

    val winIconResId: Int,
    val winAngle: Float,
    val winAmount: Int,

    val loseIconResId: Int,
    val loseAngle: FloatArray,
    val loseAmount: Int,

    val ticketCount: Int
)
