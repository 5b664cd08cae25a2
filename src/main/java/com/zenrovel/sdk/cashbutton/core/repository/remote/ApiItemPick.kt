/*
 * Wraps the /pick endpoints with bearer-authorized Envelopes at apiVersion 1.0.0, each enqueued
 * with its response class and an IEnvelopeCallback. Only getPickWinners builds its body step by
 * step, which lets an optional item id be left out; the others pass null or a one-key map. The
 * object holds no state.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Item pick: the items to pick or buy, their winners, one item, and the pick (or purchase) itself.
 */
internal object ApiItemPick {
    fun getPickItems(_callback: IEnvelopeCallback<ResPickItems>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/pick/items",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResPickItems::class.java, _callback)
    }

    fun getPickWinners(pickItemID: String?, offset: Int, limit: Int, callback: IEnvelopeCallback<ResPickWinners>) {
        // Typed as HashMap<String, Any> because hashMapOf with two Ints would infer
        // HashMap<String, Int>, and the String id added below would not fit.
        val body: HashMap<String, Any> = hashMapOf("offset" to offset, "limit" to limit)
        // A null id leaves the key out: (null, 0, 20) sends {offset=0, limit=20}, while ("p1", 0,
        // 20) also adds pickItemID="p1".
        pickItemID?.let { body["pickItemID"] = it }
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/pick/winners",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = body
        ).enqueue(ResPickWinners::class.java, callback)
    }

    fun getPickItem(pickItemID: String, callback: IEnvelopeCallback<ResPickItem>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/pick/item",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("pickItemID" to pickItemID)
        ).enqueue(ResPickItem::class.java, callback)
    }

    /**
     * POSTs the same single pickItemID key that getPickItem sends with GET, and expects a ResPick
     * in reply.
     */
    fun postPick(pickItemID: String, callback: IEnvelopeCallback<ResPick>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/pick",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("pickItemID" to pickItemID)
        ).enqueue(ResPick::class.java, callback)
    }
}
