/*
 * Reads a roulette participation result from a JSON body: the reward's id, grade and text, plus a
 * win flag that is derived from the grade and not read from the body.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResParticipateRoulette : EnvelopeSuccess() {

    lateinit var rewardID: String
        private set

    var rewardGrade: Int = 0
        //1등, 2등, 3등 ...
        private set

    lateinit var rewardText: String
        private set

    var isWin: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).also {
            this.rewardID = it.toStringValue("rewardID")
            this.rewardGrade = it.toIntValue("rewardGrade")
            this.rewardText = it.toStringValue("rewardText")
            // Only grade 1 counts as a win, so a grade of 2 or any other value gives isWin false.
            this.isWin = this.rewardGrade == 1
        }
    }

    /**
     * rewardID and rewardText are lateinit, so calling this before makeBody has run throws;
     * rewardGrade is left out of the output.
     */
    override fun toString(): String {
        var log = "{ "
        log += "rewardID: $rewardID, "
        log += "rewardText: $rewardText, "
        log += "isWin: $isWin"
        log += " }"
        return log
    }
}
