/*
 * Wraps the /support endpoints: each method builds a bearer-authorized Envelope at apiVersion
 * 1.0.0 and enqueues it with the class that matches its callback. getPopups answers through a
 * success-and-nullable-response lambda, and the rest use IEnvelopeCallback. A body is either null,
 * a single id key, or, for postContactReward, the map that the request object builds itself.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContacts
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotices
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Start-up popups, notices and reward inquiries.
 */
internal object ApiSupport {
    /**
     * Sends no body; the lambda receives the success flag and a nullable ResPopup.
     */
    fun getPopups(callback: (success: Boolean, response: ResPopup?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/support/popups",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResPopup::class.java, callback)
    }

    fun getNotices(callback: IEnvelopeCallback<ResNotices>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/support/notices",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResNotices::class.java, callback)
    }

    /**
     * Sends noticeID as the one body key, whereas getNotices sends nothing.
     */
    fun getNotice(noticeID: String, callback: IEnvelopeCallback<ResNotice>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/support/notice",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("noticeID" to noticeID)
        ).enqueue(ResNotice::class.java, callback)
    }

    /**
     * Shares the /support/contact/reward path with postContactReward; the GET method and the
     * advertiseID body set this call apart.
     */
    fun getContactRewardInfo(advertiseID: String, callback: IEnvelopeCallback<ResContactRewardInfo>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/support/contact/reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("advertiseID" to advertiseID)
        ).enqueue(ResContactRewardInfo::class.java, callback)
    }

    /**
     * The body is whatever reqContactReward.getBodyArgs() returns, so ReqContactReward decides the
     * keys that are sent, not this method.
     */
    fun postContactReward(reqContactReward: ReqContactReward, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/support/contact/reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = reqContactReward.getBodyArgs()
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * GETs /support/contacts with no body; the reply type is ResContacts.
     */
    fun getContacts(callback: IEnvelopeCallback<ResContacts>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/support/contacts",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResContacts::class.java, callback)
    }
}
