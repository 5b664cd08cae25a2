/*
 * Cash withdrawal settings as read-only values; all three must be supplied, since none has a
 * default.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class CashWithdrawSetting(
    val exchangeRate: Float,
    val commission: Int,
    val onetimeLimit: Int,
)
