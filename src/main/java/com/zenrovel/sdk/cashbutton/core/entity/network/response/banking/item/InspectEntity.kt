/*
 * Pairs the availability flag, false by default, with a reassignable maintenance message.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

internal data class InspectEntity(
    val available: Boolean = false,
    var maintenanceMsg: String
)
