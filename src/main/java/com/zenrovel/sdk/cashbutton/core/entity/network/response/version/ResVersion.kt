/*
 * Holds a version record parsed from a JSON response body. makeBody reads each key into a matching
 * field, and each field has a private setter, so this parsing step is the only place the values
 * are set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.version

import com.zenrovel.sdk.cashbutton.core.entity.base.AppOSType
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

public class ResVersion : EnvelopeSuccess() {

    lateinit var versionID: String
        private set

    /**
     * Built by passing the integer osType key to AppOSType.from.
     */
    lateinit var osType: AppOSType
        private set

    /**
     * The version code fields start at 0. The lateinit String and enum fields throw if they are
     * read before makeBody has run.
     */
    var minVersionCode: Int = 0
        private set

    lateinit var minVersionName: String
        private set

    var lastVersionCode: Int = 0
        private set
    lateinit var lastVersionName: String
        private set

    lateinit var description: String
        private set

    /**
     * Unlike the other fields, this one is nullable. It stays null until makeBody assigns the
     * result of toDateTimeValue.
     */
    var createDateTime: DateTime? = null
        private set

    override fun makeBody(responseValue: String) {
        val json = JSONObject(responseValue)
        versionID = json.toStringValue("versionID")
        osType = AppOSType.from(json.toIntValue("osType"))
        minVersionCode = json.toIntValue("minVersionCode")
        minVersionName = json.toStringValue("minVersionName")
        lastVersionCode = json.toIntValue("lastVersionCode")
        lastVersionName = json.toStringValue("lastVersionName")
        description = json.toStringValue("description")
        createDateTime = json.toDateTimeValue("createDateTime")
    }
}
