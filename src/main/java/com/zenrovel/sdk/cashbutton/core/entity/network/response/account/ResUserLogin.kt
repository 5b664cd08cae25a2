package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

/**
 * PUT /user/login: the session of the guest or recovered user.
 */
class ResUserLogin : EnvelopeSuccess() {
    var accessToken: String = ""
        private set

    override fun makeBody(responseValue: String) {
        accessToken = JSONObject(responseValue).toStringValue("accessToken")
    }
}
