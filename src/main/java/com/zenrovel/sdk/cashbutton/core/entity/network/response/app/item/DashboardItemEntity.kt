/*
 * Holds one dashboard entry; each field except itemType has an empty, zero or false default, so
 * only itemType must be passed.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

internal data class DashboardItemEntity(
    val type: String = "",
    val id: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val cash: Int = 0,
    val random: Boolean = false,
    val itemType: DashboardItemType
)
