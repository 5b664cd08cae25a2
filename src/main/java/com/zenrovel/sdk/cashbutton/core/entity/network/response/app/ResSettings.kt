/*
 * Parses a settings JSON object into separate nullable sub-objects, one per configuration area,
 * all filled in a single makeBody pass. Callers read the fields after parsing. Most fields have
 * private setters, so only makeBody assigns them, while offerwall, bubbleTip and news can also be
 * set from outside.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

/**
 * Every field starts null and stays null until makeBody assigns it.
 */
class ResSettings : EnvelopeSuccess() {

    var appInfo: JSONObject? = null
        private set
    var buttonRefresh: JSONObject? = null
        private set
    var slideAD: JSONObject? = null
        private set
    var popAD: JSONObject? = null
        private set
    var invite: JSONObject? = null
        private set
    var cashWithdraw: JSONObject? = null
        private set
    var cashTicket: JSONObject? = null
        private set
    var cashRvTicket: JSONObject? = null
        private set
    var adNetwork: JSONObject? = null
        private set
    var adPlacement: JSONObject? = null
        private set
    var mission: JSONObject? = null
        private set
    var cashBox: JSONObject? = null
        private set
    var poppopBox: JSONObject? = null
        private set
    var attendanceBox: JSONObject? = null
        private set
    var notificationBar: JSONObject? = null
        private set
    var offerwall: JSONObject? = null
    var bubbleTip: JSONObject? = null
    var ticket: JSONObject? = null
        private set
    var news: JSONObject? = null

    override fun makeBody(responseValue: String) {
        // JSONObject throws JSONException if the text is not a JSON object, and the lookups below
        // run with that object as receiver.
        JSONObject(responseValue).apply {
            appInfo = toJSONObjectValue("appInfo")
            buttonRefresh = toJSONObjectValue("buttonRefresh")
            slideAD = toJSONObjectValue("slideAD")
            popAD = toJSONObjectValue("popAD")
            invite = toJSONObjectValue("invite")
            cashWithdraw = toJSONObjectValue("cashWithdraw")
            // ticket must be read before the next two lines, which take its cash and cashVideo
            // children. If ticket is null, both stay null through the safe calls.
            ticket = toJSONObjectValue("ticket")
            cashTicket = ticket?.toJSONObjectValue("cash")
            cashRvTicket = ticket?.toJSONObjectValue("cashVideo")
            // Network and placement both come from the one advertise object, which is looked up
            // separately for each, so a missing advertise leaves both null.
            adNetwork = toJSONObjectValue("advertise")?.toJSONObjectValue("network")
            adPlacement = toJSONObjectValue("advertise")?.toJSONObjectValue("placement")
            mission = toJSONObjectValue("mission")
            cashBox = toJSONObjectValue("cashBox")
            poppopBox = toJSONObjectValue("poppopBox")
            attendanceBox = toJSONObjectValue("attendanceBox")
            notificationBar = toJSONObjectValue("notificationBar")
            offerwall = toJSONObjectValue("offerwall")
            bubbleTip = toJSONObjectValue("bubbleTip")
            news = toJSONObjectValue("news")
        }
    }
}
