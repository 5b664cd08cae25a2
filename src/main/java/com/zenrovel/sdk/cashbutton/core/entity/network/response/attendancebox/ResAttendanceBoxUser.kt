/*
 * Turns an attendance box response body into two flags: makeBody parses the JSON text and
 * overwrites both properties.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResAttendanceBoxUser : EnvelopeSuccess() {
    var isAvailable: Boolean = false
        private set
    var showInterstitial: Boolean = true

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            isAvailable = toBooleanValue("isAvailable")
            // Passes true as the second argument, matching this property's initial value; unlike
            // isAvailable, code outside the class may also set it.
            showInterstitial = toBooleanValue("showInterstitial", true)
        }
    }
}
