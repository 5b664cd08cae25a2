/*
 * Reads one notice's subject, body and noticeDateTime. The strings start as "" and the time as
 * null until makeBody runs, and each call overwrites all three.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * GET /support/notice: one notice.
 */
class ResNotice : EnvelopeSuccess() {
    var subject: String = ""
        private set
    var body: String = ""
        private set
    var noticeDateTime: DateTime? = null
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            subject = it.toStringValue("subject")
            body = it.toStringValue("body")
            // toDateTimeValue returns a nullable value, so noticeDateTime can still be null after
            // parsing.
            noticeDateTime = it.toDateTimeValue("noticeDateTime")
        }
    }
}
