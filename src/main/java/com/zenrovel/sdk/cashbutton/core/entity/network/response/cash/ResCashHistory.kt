/*
 * Turns a JSON response body into a button summary and a list of cash history entries. makeBody
 * reads the optional "button" object into three day counts and each object of the optional
 * "history" array into a HistoryItemEntity. Both are filled only by that call, so it must run
 * before either is read.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.ButtonItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResCashHistory : EnvelopeSuccess() {

    /**
     * Assigned only when the body has a "button" object; otherwise it stays uninitialized and
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var button: ButtonItemEntity
        private set
    /**
     * makeBody appends and never clears, so each call adds its entries after those already held.
     */
    val history: MutableList<HistoryItemEntity> = mutableListOf()

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            it.toJSONObjectValue("button")?.run {
                //---------------- HISTORY-SUMMARY ------------------//
                button = ButtonItemEntity(
                    today = this.toIntValue("today"),
                    yesterday = this.toIntValue("yesterday"),
                    beforeYesterday = this.toIntValue("beforeYesterday")
                )
            }

            // Each object that the until extension passes becomes one entry, with its numeric type
            // and relationType codes mapped through the enums' from functions.
            it.toJSONArrayValue("history")?.run {
                //---------------- HISTORY ------------------//
                this.until { obj ->
                    history.add(
                        HistoryItemEntity(
                            cash = obj.toIntValue("cash"),
                            balance = obj.toIntValue("balance"),
                            historyType = CashHistoryType.from(obj.toIntValue("type")),
                            historyRelationType = CashHistoryRelationType.from(obj.toIntValue("relationType")),
                            subject = obj.toStringValue("subject"),
                            description = obj.toStringValue("description"),
                            createDateTime = obj.toDateTimeValue("createDateTime")
                        )
                    )
                }
            }
        }
    }
}
