/*
 * Parses the optional "onEvent" object into an OnEventEntity made of its event name and its raw
 * "data" object. onEvent is null until makeBody runs, and stays null when toJSONObjectValue finds
 * no "onEvent" object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.client

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.item.OnEventEntity
import org.json.JSONObject

/**
 * GET /client/event: the next event for this user, if any.
 */
class ResEvent : EnvelopeSuccess() {
    var onEvent: OnEventEntity? = null
        private set

    override fun makeBody(responseValue: String) {
        onEvent = JSONObject(responseValue).toJSONObjectValue("onEvent")?.let {
            OnEventEntity(event = it.toStringValue("event"), data = it.toJSONObjectValue("data"))
        }
    }
}
