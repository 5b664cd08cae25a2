/*
 * Reads "contactRequireMsg" from the response body into contactRequireMsg. The value stays ""
 * until makeBody has run, and each call overwrites it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** What a reward inquiry about an offer must tell. */
internal class ResContactRewardInfo : EnvelopeSuccess() {
    var contactRequireMsg: String = ""
        private set

    override fun makeBody(responseValue: String) {
        contactRequireMsg = JSONObject(responseValue).toStringValue("contactRequireMsg")
    }
}
