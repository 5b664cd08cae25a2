/*
 * Holds a roulette game's settings read from a JSON body: its identity and title, type, display
 * and test flags, optional start and end times, image, ticket count and a list of participate
 * items. makeBody must run before the lateinit strings are read, because it is the only place they
 * are assigned. It fills every field in one pass and hands the participateItems array to
 * makeParticipateItems, which turns each element into a ParticipateEntity.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

class ResRouletteGame : EnvelopeSuccess() {

    lateinit var rouletteID: String
        private set

    lateinit var title: String
        private set

    var rouletteType: Int = 0
        private set

    var isDisplay: Boolean = false
        //화면 출력 여부
        private set

    var isTest: Boolean = false
        private set

    var startDateTime: DateTime? = null
        private set

    var endDateTime: DateTime? = null
        private set

    lateinit var imageUrl: String
        private set

    var ticketCount: Int = 0
        private set

    /**
     * Starts as an empty list, so it is non-null even before makeBody runs; makeBody replaces it
     * with a freshly built list.
     */
    var participateItems: List<ParticipateEntity> = mutableListOf()
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).also {
            this.rouletteID = it.toStringValue("rouletteID")
            this.title = it.toStringValue("title")
            this.rouletteType = it.toIntValue("rouletteType")
            // Both times are nullable, so callers must handle a null start or end.
            this.startDateTime = it.toDateTimeValue("startDateTime")
            this.endDateTime = it.toDateTimeValue("endDateTime")
            this.isDisplay = it.toBooleanValue("isDisplay")
            this.isTest = it.toBooleanValue("isTest")
            this.imageUrl = it.toStringValue("imageUrl")
            this.ticketCount = it.toIntValue("ticketCount")
            this.participateItems = makeParticipateItems(it.toJSONArrayValue("participateItems"))
        }
    }

    /**
     * Walks the array with the until helper and adds one ParticipateEntity per element, in array
     * order; a null array gives an empty list, not null.
     */
    private fun makeParticipateItems(participates: JSONArray?): List<ParticipateEntity> {
        val participateList = mutableListOf<ParticipateEntity>()
        participates?.until {
            val participate = ParticipateEntity(
                itemID = it.toStringValue("itemID"),
                name = it.toStringValue("name"),
                amount = it.toIntValue("amount")
            )
            participateList.add(participate)
        }
        return participateList
    }

}
