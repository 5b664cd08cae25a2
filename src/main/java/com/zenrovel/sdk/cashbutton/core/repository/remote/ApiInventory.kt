/*
 * Builds the /inventory requests for tickets and won items, each as a fresh Envelope with
 * apiVersion 1.0.0 and bearer authorization, which enqueue sends with the class that matches its
 * callback. Arguments go into bodyArgs as a HashMap for GET as well as for POST and PUT, and some
 * keys differ from the parameter names. getTicket and getTicketCount answer through a
 * success-and-nullable-response lambda, and the other five methods use IEnvelopeCallback. No state
 * is shared between calls.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Tickets and won items. Ticket type 1 is the cash ticket, 2 the reward-video ticket.
 */
internal object ApiInventory {
    /**
     * The Int type goes into the map unchecked, so values other than the two named in the class
     * comment are sent as they are.
     */
    fun getTicket(positionKey: String, type: Int, callback: (success: Boolean, response: ResTicket?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/inventory/ticket",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("positionKey" to positionKey, "type" to type)
        ).enqueue(ResTicket::class.java, callback)
    }

    /**
     * The keys travel as one comma-joined string: arrayOf("a", "b") is sent as positionKeys =
     * "a,b".
     */
    fun getTicketCount(positionKeys: Array<String>, callback: (success: Boolean, response: ResTicketCount?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/inventory/ticket/count",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("positionKeys" to positionKeys.joinToString(","))
        ).enqueue(ResTicketCount::class.java, callback)
    }

    /**
     * POSTs to the same /inventory/ticket path that getTicket reads with GET; the raw Int action
     * is sent unchecked, and the reply type is ResVoid.
     */
    fun postTicket(positionKey: String, action: Int, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/inventory/ticket",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("positionKey" to positionKey, "action" to action)
        ).enqueue(ResVoid::class.java, callback)
    }

    fun getItems(callback: IEnvelopeCallback<ResInventoryItems>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/inventory/items",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResInventoryItems::class.java, callback)
    }

    /**
     * The body key is storeID with a capital D; that key, not the parameter name storeId, is what
     * gets sent, so it must stay as written.
     */
    fun getItem(storeId: String, callback: IEnvelopeCallback<ResInventoryItem>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/inventory/item",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("storeID" to storeId)
        ).enqueue(ResInventoryItem::class.java, callback)
    }

    /**
     * Sends the same storeID body as getItem, but with PUT to /inventory/item/use.
     */
    fun putItemUse(storeId: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT, apiVersion = "1.0.0", apiName = "/inventory/item/use",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("storeID" to storeId)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Identical to putItemUse except for the /inventory/item/complete path.
     */
    fun putItemUseComplete(storeId: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT, apiVersion = "1.0.0", apiName = "/inventory/item/complete",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("storeID" to storeId)
        ).enqueue(ResVoid::class.java, callback)
    }
}
