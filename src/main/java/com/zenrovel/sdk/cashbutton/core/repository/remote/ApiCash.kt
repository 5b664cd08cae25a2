/*
 * Wraps the four /cash endpoints: each method builds an Envelope with its HTTP method, apiVersion
 * 1.0.0, bearer authorization and no headers or body, then passes it to enqueue with the response
 * class that matches its callback. Nothing is kept between calls, so the methods can be called in
 * any order. getBalance, getButton and postButton deliver a success flag and a nullable response
 * to a lambda, while getHistory takes an IEnvelopeCallback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The cash balance, the coins of the cash button and the cash history.
 */
internal object ApiCash {
    fun getBalance(callback: (success: Boolean, response: ResCashBalance?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/cash/balance",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCashBalance::class.java, callback)
    }

    /**
     * Shares the /cash/button path with postButton; only the GET method tells the two apart, and
     * both expect a ResCoinBalance.
     */
    fun getButton(callback: (success: Boolean, response: ResCoinBalance?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/cash/button",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCoinBalance::class.java, callback)
    }

    /**
     * POSTs to /cash/button with no body, and the reply type is ResCoinBalance, the same as
     * getButton's.
     */
    fun postButton(callback: (success: Boolean, response: ResCoinBalance?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/cash/button",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCoinBalance::class.java, callback)
    }

    fun getHistory(callback: IEnvelopeCallback<ResCashHistory>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/cash/history",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCashHistory::class.java, callback)
    }
}
