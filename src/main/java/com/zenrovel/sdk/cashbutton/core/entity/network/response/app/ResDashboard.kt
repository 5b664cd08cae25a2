/*
 * Parses a JSON array response into dashboard item entities, one per array row, and keeps them in
 * a list that callers can only read.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

internal class ResDashboard : EnvelopeSuccess() {

    /**
     * Only makeBody adds to this list, and nothing here clears it, so each parse appends to the
     * list rather than replacing it.
     */
    var dashboardItems: MutableList<DashboardItemEntity> = mutableListOf()
        private set

    override fun makeBody(responseValue: String) {
        // JSONArray throws JSONException if the text is not a JSON array, so no items are added in
        // that case.
        JSONArray(responseValue).until { row ->
            dashboardItems.add(
                DashboardItemEntity(
                    id = row.toStringValue("id"),
                    type = row.toStringValue("type"),
                    name = row.toStringValue("name"),
                    imageUrl = row.toStringValue("imageUrl"),
                    cash = row.toIntValue("cash"),
                    itemType = DashboardItemType.from(row.toStringValue("type"))
                )
            )
        }
    }
}
