/*
 * Pop ad settings; banner centering, close button size and interval policies take defaults when
 * omitted.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class PopADSetting(
    val closeDelay: Int,
    val position: Float,
    val interval: Int,
    val bannerCenter: Boolean = false,
    val closeButtonSize: Float = 1f,
    val intervalPolicy: ArrayList<IntervalPolicy> = arrayListOf()
) {

    /**
     * Pairs a max with an interval; intervalPolicy starts as an empty list.
     */
    data class IntervalPolicy(
        val max: Int,
        val interval: Int
    )
}
