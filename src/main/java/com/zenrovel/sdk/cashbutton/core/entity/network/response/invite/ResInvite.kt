/*
 * Reads the invitation's "imageUrl" and "message" from the response body. Both start as "" and are
 * overwritten together on each makeBody call, so they always come from the same response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.invite

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /invite: the invitation image and text.
 */
class ResInvite : EnvelopeSuccess() {
    var imageUrl: String = ""
        private set
    var message: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            imageUrl = it.toStringValue("imageUrl")
            message = it.toStringValue("message")
        }
    }
}
