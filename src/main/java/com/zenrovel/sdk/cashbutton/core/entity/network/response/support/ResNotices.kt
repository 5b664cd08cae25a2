/*
 * Parses the notice list into NoticeItemEntity rows, each with an id, subject, readCount,
 * displayTop flag and two times, and swaps the finished list into items.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.NoticeItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /support/notices: the notice list.
 */
internal class ResNotices : EnvelopeSuccess() {
    /**
     * Starts empty and is replaced, not appended to, on each makeBody call, so parsing again never
     * doubles the rows.
     */
    var items: List<NoticeItemEntity> = listOf()
        private set

    override fun makeBody(responseValue: String) {
        // The list is filled inside apply before the assignment, so items never holds a half-built
        // list. When toJSONArrayValue gives null, items becomes an empty list.
        items = arrayListOf<NoticeItemEntity>().apply {
            JSONObject(responseValue).toJSONArrayValue("items")?.until {
                add(
                    NoticeItemEntity(
                        noticeID = it.toStringValue("noticeID"),
                        subject = it.toStringValue("subject"),
                        readCount = it.toIntValue("readCount"),
                        displayTop = it.toBooleanValue("displayTop"),
                        noticeDateTime = it.toDateTimeValue("noticeDateTime"),
                        lastUpdateDateTime = it.toDateTimeValue("lastUpdateDateTime")
                    )
                )
            }
        }
    }
}
