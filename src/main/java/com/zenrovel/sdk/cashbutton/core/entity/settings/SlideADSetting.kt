/*
 * Slide ad settings with two required integer thresholds and no defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class SlideADSetting(
    val overCount: Int,
    val benefitOverCount: Int
)
