package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

/**
 * POST /user/link: the session of the linked account.
 */
class ResUserLink : EnvelopeSuccess() {
    var accessToken: String = ""
        private set

    override fun makeBody(responseValue: String) {
        accessToken = JSONObject(responseValue).toStringValue("accessToken")
    }
}
