package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/** What the dashboard tells its screen: its items are in, or one was tapped. */
interface IDashboardCallback {
    fun onLoaded()
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}

/**
 * Carries only the tap, without onLoaded, for callers that handle a single item.
 */
interface IDashboardItemCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
