/*
 * Wraps each account endpoint in an Envelope that is enqueued with the class to parse the reply
 * into and the caller's callback, so results arrive asynchronously. Every call uses API version
 * 1.0.0 and passes no extra headers. The two login calls authorize with BASIC and all others with
 * BEARER. Shared values such as appID, the Android ID, userID and termsType are read from config
 * and preferences at call time, not passed in. Callers therefore see whatever those hold at the
 * moment of the call.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiAccount {
    /**
     * Identifies the install by its Android ID next to appID. It uses the same PUT endpoint as
     * recovery login, differing only in the provider value and the third body field.
     */
    fun putLoginByGuest(response: IEnvelopeCallback<ResUserLogin>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiVersion = "1.0.0",
            apiName = "/user/login",
            authorization = Envelope.AuthorizationType.BASIC,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "provider" to UserProviderType.GUEST.value,
                "appInstanceID" to AppConstants.Device.getAndroidID()
            )
        ).enqueue(ResUserLogin::class.java, response)
    }

    /**
     * Authenticates with a recovery code instead of the device ID, under the RECOVERY provider
     * value.
     */
    fun putLoginByRecovery(recoveryCode: String, response: IEnvelopeCallback<ResUserLogin>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiVersion = "1.0.0",
            apiName = "/user/login",
            authorization = Envelope.AuthorizationType.BASIC,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "provider" to UserProviderType.RECOVERY.value,
                "recoveryCode" to recoveryCode
            )
        ).enqueue(ResUserLogin::class.java, response)
    }

    /**
     * The body comes entirely from reqEntity.getBodyArgs(); no appID is added here, unlike most
     * calls in this object.
     */
    fun postLink(reqEntity: ReqUserLink, response: IEnvelopeCallback<ResUserLink>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiVersion = "1.0.0",
            apiName = "/user/link",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResUserLink::class.java, response)
    }

    /**
     * Sends no body arguments; the reply is parsed into ResUserMe.
     */
    fun getMe(response: IEnvelopeCallback<ResUserMe>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiVersion = "1.0.0",
            apiName = "/user/me",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = null
        ).enqueue(ResUserMe::class.java, response)
    }

    /**
     * Shares the /user/me path with getMe but uses PUT, with the body built by
     * reqUser.getBodyArgs().
     */
    fun putMe(reqUser: ReqUser, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiVersion = "1.0.0",
            apiName = "/user/me",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = reqUser.getBodyArgs()
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The nickname and appID are passed as body arguments even though the method is GET; how
     * Envelope encodes them for a GET is decided there.
     */
    fun getNickname(nickname: String, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiVersion = "1.0.0",
            apiName = "/user/nickname",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "nickname" to nickname
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Sends no body, so the request carries only what Envelope adds for BEARER authorization.
     */
    fun putLogout(response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiVersion = "1.0.0",
            apiName = "/user/logout",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = null
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Passes only appID; the reply is parsed into ResTokenVerify.
     */
    fun getToken(response: IEnvelopeCallback<ResTokenVerify>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiVersion = "1.0.0",
            apiName = "/user/token",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID
            )
        ).enqueue(ResTokenVerify::class.java, response)
    }

    /**
     * Sends the user ID from AppConstants.Account and the Android ID, both read at call time, so
     * the account must be loaded before this is called.
     */
    fun putWithDraw(response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiVersion = "1.0.0",
            apiName = "/user/withdraw",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "deviceID" to AppConstants.Device.getAndroidID()
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * The phone number is sent exactly as given, with no formatting or validation here, and under
     * BEARER rather than BASIC authorization.
     */
    fun postRecovery(phoneNumber: String, response: IEnvelopeCallback<ResUserRecovery>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiVersion = "1.0.0",
            apiName = "/user/recovery",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "phone" to phoneNumber
            )
        ).enqueue(ResUserRecovery::class.java, response)
    }

    /**
     * The terms type comes from PrefRepository.Account.termsType, so it must be stored before
     * calling, or the stored value at that moment is sent.
     */
    fun postAgreement(response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiVersion = "1.0.0",
            apiName = "/user/userTerms",
            authorization = Envelope.AuthorizationType.BEARER,
            headerArgs = null,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "type" to PrefRepository.Account.termsType
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
