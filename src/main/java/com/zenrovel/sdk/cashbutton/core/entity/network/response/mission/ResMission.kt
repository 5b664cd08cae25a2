/*
 * Parses a mission response body into read-only properties. makeBody turns the JSON string into a
 * JSONObject and copies the scalar fields. It then maps each element of the userMissionState array
 * into a ResUserMissionStateEntity and appends it to missionStates. Every setter is private, so
 * makeBody is the only writer here, and actionID and actionValue may be read only after it has
 * run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission

import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

class ResMission : EnvelopeSuccess() {
    /**
     * As a lateinit property, reading this before makeBody has assigned it throws
     * UninitializedPropertyAccessException; the same holds for actionValue.
     */
    lateinit var actionID: String
        private set
    lateinit var actionValue: String
        private set
    var isComplete: Boolean = false
        private set
    var participateDateTime: DateTime? = null
        private set
    var show: Boolean = false
        private set
    /**
     * makeBody appends to this list and never clears it, so each call adds to the entries already
     * present.
     */
    var missionStates: MutableList<ResUserMissionStateEntity> = mutableListOf()
        private set

    var rewardMessage: String = ""
        private set

    var noticeID: String = ""
        private set

    var popupImgUrl: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            actionID = this.toStringValue("actionID")
            actionValue = this.toStringValue("actionValue")

            popupImgUrl = this.toStringValue("popupImgUrl")
            noticeID = this.toStringValue("noticeID")

            isComplete = this.toBooleanValue("isComplete")
            // Unlike isComplete, this passes an explicit default of false to toBooleanValue.
            show = this.toBooleanValue("show", default = false)
            participateDateTime = this.toDateTimeValue("participateDateTime")
            // parse the user's mission states
            this.toJSONArrayValue("userMissionState")?.until { entity ->
                missionStates.add(
                    ResUserMissionStateEntity(
                        entity.toStringValue("giveID"),
                        entity.toStringValue("missionActionValue"),
                        entity.toStringValue("itemName"),
                        entity.toBooleanValue("isDone"),
                        entity.toBooleanValue("isRewardGived")
                    )
                )
            }

            // Assigns only when the key exists, so a response without rewardMessage leaves the
            // empty-string default in place.
            if (this.has("rewardMessage")) {
                rewardMessage = this.toStringValue("rewardMessage")
            }
        }
    }
}
