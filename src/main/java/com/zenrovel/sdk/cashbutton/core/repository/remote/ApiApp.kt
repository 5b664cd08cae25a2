/*
 * Wraps the app-level calls: settings, dashboard, and the referrer check and report. Each one is a
 * Bearer request at API version 1.0.0 whose body map carries CashButtonConfig.appID, even for a
 * GET. How a GET body is sent is up to EnvelopeTask.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

/**
 * The app's settings and the install referrer.
 */
internal object ApiApp {
    fun getSettings(callback: IEnvelopeCallback<ResSettings>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/app/settings",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID)
        ).enqueue(ResSettings::class.java, callback)
    }

    /**
     * Same shape as getSettings, answered with ResDashboard.
     */
    fun getDashboard(callback: IEnvelopeCallback<ResDashboard>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/app/dashboard",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID)
        ).enqueue(ResDashboard::class.java, callback)
    }

    /**
     * The GET and the POST share /app/referrer; this one reads back ResReferrer.
     */
    fun getReferrerCheck(callback: IEnvelopeCallback<ResReferrer>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/app/referrer",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID)
        ).enqueue(ResReferrer::class.java, callback)
    }

    /**
     * The referrer JSON is sent in its string form under the key referrer, not as a nested object.
     */
    fun postReferrer(referrer: JSONObject, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/app/referrer",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("appID" to CashButtonConfig.appID, "referrer" to referrer.toString())
        ).enqueue(ResVoid::class.java, callback)
    }
}
