/*
 * Builds the /invite requests as bearer-authorized Envelopes at apiVersion 1.0.0, each enqueued
 * with its response class and an IEnvelopeCallback. getInvite and postInviteUser read
 * CashButtonConfig.appID at the moment of the call, so it must already be set. getInviting takes
 * both of its ids from the caller instead.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Invitations between users.
 */
internal object ApiInvite {
    fun getInvite(callback: IEnvelopeCallback<ResInvite>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/invite",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID)
        ).enqueue(ResInvite::class.java, callback)
    }

    fun postInviteUser(inviteCode: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/invite/user",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID, "inviteCode" to inviteCode)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Unlike the other two methods, appID comes from the argument and not from CashButtonConfig,
     * so it can differ from the configured one.
     */
    fun getInviting(appID: String, userID: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/invite/inviting",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to appID, "userID" to userID)
        ).enqueue(ResVoid::class.java, callback)
    }
}
