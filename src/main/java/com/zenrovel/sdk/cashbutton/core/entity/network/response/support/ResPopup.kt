/*
 * Parses the popups into PopupItemEntity rows, mapping each numeric displayType through
 * PopupNoticeType.from, and assigns the finished list to items.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import org.json.JSONObject

/**
 * GET /support/popups: the popups to show at start.
 */
internal class ResPopup : EnvelopeSuccess() {
    /**
     * Null only before makeBody runs. Afterwards it is always a list, which is empty when
     * toJSONArrayValue gives null, so null tells "not parsed" apart from "no popups".
     */
    var items: List<PopupItemEntity>? = null
        private set

    override fun makeBody(responseValue: String) {
        // The list is built in full inside apply and only then assigned, so readers never see a
        // partial list.
        items = arrayListOf<PopupItemEntity>().apply {
            JSONObject(responseValue).toJSONArrayValue("items")?.until {
                add(
                    PopupItemEntity(
                        popupID = it.toStringValue("popupID"),
                        title = it.toStringValue("title"),
                        imageUrl = it.toStringValue("imageUrl"),
                        landing = it.toStringValue("landing"),
                        landingDetail = it.toStringValue("landingDetail"),
                        displayType = PopupNoticeType.from(it.toIntValue("displayType"))
                    )
                )
            }
        }
    }
}
