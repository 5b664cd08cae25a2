/*
 * Parses a cash box user response: makeBody reads a JSON object and fills the availability and
 * first-time flags, which only this class can set, and the interstitial flag, which other code may
 * also overwrite.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCashBoxUser : EnvelopeSuccess() {

    var isAvailable = false
        private set
    var isFirst = false
        private set

    var showInterstitial: Boolean = true

    override fun makeBody(responseValue: String) {
        val jsonObject = JSONObject(responseValue)
        isAvailable = jsonObject.toBooleanValue("isAvailable")
        isFirst = jsonObject.toBooleanValue("isFirst")
        // Passes true as the fallback here, matching the field's initial value, while the two
        // flags above use the helper's plain form.
        showInterstitial = jsonObject.toBooleanValue("showInterstitial", true)
    }

}
