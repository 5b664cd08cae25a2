/*
 * Turns each object of the bare array into a WinnerEntity of rewardID, rewardText, nickname and
 * createDateTime, and appends it to winnerList in array order. JSONArray throws when the body is
 * an object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

/** The latest winners of the picks (a bare array), newest first. */
internal class ResPickWinners : EnvelopeSuccess() {
    /**
     * makeBody only appends to this list, so parsing twice into the same instance doubles it.
     */
    val winnerList = ArrayList<WinnerEntity>()

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until {
            winnerList.add(
                WinnerEntity(it.toStringValue("rewardID"), it.toStringValue("rewardText"), it.toStringValue("nickname"), it.toDateTimeValue("createDateTime"))
            )
        }
    }
}
