/*
 * Reads and rewards the mission through two bearer-authorized Envelopes at apiVersion 1.0.0. Both
 * are enqueued with ResMission, so the popup read and the reward reply share one response type.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The attendance mission: its popup and the rewards of its steps.
 */
internal object ApiMission {
    /**
     * GETs /mission/popup with no body.
     */
    fun getMissionUserPopup(callback: IEnvelopeCallback<ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/mission/popup",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResMission::class.java, callback)
    }

    /**
     * The only argument, giveID, is sent under the same key in the POST body.
     */
    fun postMissionReward(giveID: String, callback: IEnvelopeCallback<ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/mission/reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("giveID" to giveID)
        ).enqueue(ResMission::class.java, callback)
    }
}
