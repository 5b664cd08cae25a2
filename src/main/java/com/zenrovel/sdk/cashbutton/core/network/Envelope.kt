package com.zenrovel.sdk.cashbutton.core.network

import android.util.Base64
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * One API request: the URL is the host of the manifest meta-data "zenrovel_api" plus apiName, and
 * the authorization is Basic (appID:appSecret) or Bearer (the stored access token).
 */
class Envelope internal constructor(
    private val methodType: MethodType,
    private val apiVersion: String,
    private val apiName: String,
    private val authorization: AuthorizationType,
    private val headerArgs: HashMap<String, String>? = null,
    private val bodyArgs: HashMap<String, Any>? = null,
) {
    enum class MethodType(val value: String) { GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE") }

    enum class AuthorizationType { BASIC, BEARER }

    enum class FailureType { ERROR, UNAUTHENTICATED, FORBIDDEN, INSPECTION }

    internal fun <T : EnvelopeSuccess> enqueue(responseClass: Class<T>, callback: IEnvelopeCallback<T>) {
        // The caller's map is copied, so the headers added below never change it.
        val header = HashMap<String, String>(headerArgs ?: hashMapOf())
        // These three are set after the copy, so they replace any caller header of the same name.
        header["Authorization"] = when (authorization) {
            // NO_WRAP keeps the Base64 on one line, since the default line break would end up
            // inside the header.
            AuthorizationType.BASIC -> "Basic " + Base64.encodeToString("${CashButtonConfig.appID}:${CashButtonConfig.appSecret}".toByteArray(), Base64.NO_WRAP)
            // The token is read at send time, so a token stored after the Envelope was built is
            // the one used.
            AuthorizationType.BEARER -> "Bearer " + PrefRepository.Account.accessToken
        }
        header["Api-Version"] = apiVersion
        header["Sdk-Version"] = CashButtonConfig.versionName
        // apiName is appended as-is, so it must start with "/", as in "/offerwall/list".
        EnvelopeTask(methodType, "https://${CashButtonConfig.appApiName}$apiName", header, bodyArgs, responseClass).execute(callback)
    }

    /** The same request for callers that only ask whether it worked and what came back. */
    internal fun <T : EnvelopeSuccess> enqueue(responseClass: Class<T>, callback: (success: Boolean, response: T?) -> Unit) {
        enqueue(responseClass, object : IEnvelopeCallback<T> {
            override fun onSuccess(success: T) = callback(true, success)
            // The EnvelopeFailure is dropped here; these callers see only false and a null
            // response.
            override fun onFailure(failure: EnvelopeFailure) = callback(false, null)
        })
    }
}
