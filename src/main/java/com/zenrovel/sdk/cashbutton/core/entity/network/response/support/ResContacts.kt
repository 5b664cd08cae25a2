/*
 * Parses the user's inquiries: each object of "items" becomes a ContactItemEntity appended to
 * contactList. state is kept as the raw integer the server sent, and createDateTime is parsed by
 * toDateTimeValue.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

/** The user's reward inquiries, newest first. */
internal class ResContacts : EnvelopeSuccess() {
    /**
     * makeBody passes its arguments by position, so their order there must match this constructor:
     * contactID, advertiseID, title, content, state, answer, createDateTime.
     */
    data class ContactItemEntity(
        val contactID: String,
        val advertiseID: String,
        val title: String,
        val content: String,
        val state: Int,
        val answer: String,
        val createDateTime: DateTime?,
    )

    /**
     * makeBody appends to this list and never clears it.
     */
    val contactList = mutableListOf<ContactItemEntity>()

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).toJSONArrayValue("items")?.until {
            contactList.add(
                ContactItemEntity(
                    it.toStringValue("contactID"), it.toStringValue("advertiseID"), it.toStringValue("title"),
                    it.toStringValue("content"), it.toIntValue("state"), it.toStringValue("answer"), it.toDateTimeValue("createDateTime")
                )
            )
        }
    }
}
