/*
 * Runs a login sequence that ends with the user's profile saved in PrefRepository.Account.
 * requestFlow starts a guest login when no session exists, or verifies the stored token otherwise.
 * Both paths end in requestProfile, which saves the profile and then reports success through
 * IFlowCallback. A token rejected as invalid or unauthenticated clears the saved account and falls
 * back to guest login, while other failures are reported as ERROR, INSPECTION or FORBIDDEN. Step
 * labels build up in logContext and are logged as one block when a printing step runs.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount

internal class FlowLogin(
    private val callback: IFlowCallback,
) {
    companion object {

        internal const val NAME = "FlowLogin"

        /**
         * Refreshes the profile outside the login flow. On success it saves the profile before
         * invoking callback(true); on failure it passes false and leaves the saved values
         * unchanged.
         */
        fun requestProfileUpdate(
            callback: (isSuccess: Boolean) -> Unit,
        ) {
            ApiAccount.getMe(
                response = object : IEnvelopeCallback<ResUserMe> {
                    override fun onSuccess(success: ResUserMe) {
                        updateProfilePrefRepository(success)
                        callback.invoke(true)
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        callback.invoke(false)
                    }
                },
            )
        }

        fun updateProfilePrefRepository(
            success: ResUserMe,
        ) {
            with(PrefRepository.Account) {
                userID = success.userID
                providerType = success.providerType
                providerUserID = success.providerUserID
                email = success.email
                emailVerified = success.emailVerified
                phoneNumber = success.phone
                phoneNumberVerified = success.phoneVerified
                nickname = success.appUser.nickname
                gender = success.appUser.gender
                birthYear = success.appUser.birthDate
                inviteCode = success.appUser.inviteCode
                termsType = success.terms.type
                termsContent = success.terms.content
                // Reads the old group name before the next line overwrites it, so these two lines
                // must stay in this order; for example, saved "A" and response "B" gives true, and
                // the same name gives false.
                userLevelUp = this.userGroupName != success.userGroupName
                userGroupName = success.userGroupName
                // Reset to false on every profile copy, whether from the login flow or a
                // standalone refresh.
                updateZenvitecProfile = false
            }
        }
    }

    interface IFlowCallback {
        fun onSuccess()
        fun onFailure(failureType: FlowLoginFailureType)
    }

    internal enum class FlowLoginFailureType {
        ERROR,
        INSPECTION,
        FORBIDDEN,
    }

    /**
     * Never cleared, so a reused instance repeats the earlier steps in each later printed block.
     */
    private var logContext: String = ""

    /**
     * With print false the label is appended with a newline and nothing is logged; with print true
     * it is appended without a newline and the whole collected block is logged at info level.
     */
    private fun trace(
        log: () -> String,
        print: Boolean = false,
    ) {
        if (print) {
            logContext += log()
            LogTracer.i { "FlowLogin -> Trace@Login -> {\n$logContext\n}" }
        } else {
            logContext += "${log()}\n"
        }
    }

    /**
     * Entry point of the flow; the login state decides whether a new guest login is needed or the
     * existing token is checked first.
     */
    fun requestFlow() {
        trace({ "#1 -> checkAccessToken" })
        if (AppConstants.Account.isLogin.not()) {
            requestLogin()
        } else {
            requestVerifyToken()
        }
    }

    private fun requestVerifyToken() {
        ApiAccount.getToken(object : IEnvelopeCallback<ResTokenVerify> {
            override fun onSuccess(success: ResTokenVerify) {
                trace({ "#2 -> requestVerifyToken -> onSuccess -> requestProfile" })
                requestProfile()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#2 -> requestVerifyToken -> onFailure --> clear session -> requestLogin" })
                // The server code is compared ignoring case, and either condition alone discards
                // the saved account and starts a fresh guest login; any other failure ends the
                // flow.
                if (failure.serverCode.equals("err_invalid_token", true) || failure.failureType == Envelope.FailureType.UNAUTHENTICATED) {
                    PrefRepository.Account.clear()
                    requestLogin()
                } else {
                    when (failure.failureType) {
                        Envelope.FailureType.INSPECTION -> callback.onFailure(FlowLoginFailureType.INSPECTION)
                        Envelope.FailureType.FORBIDDEN -> callback.onFailure(FlowLoginFailureType.FORBIDDEN)
                        else -> callback.onFailure(FlowLoginFailureType.ERROR)
                    }
                }
            }
        })
    }

    private fun requestLogin() {
        trace({ "#2 -> requestLogin -> putLoginByGuest" })
        ApiAccount.putLoginByGuest(object : IEnvelopeCallback<ResUserLogin> {
            override fun onSuccess(success: ResUserLogin) {
                trace({ "#2-1 -> requestLogin -> onSuccess" })
                // The new token is saved before the profile request starts.
                PrefRepository.Account.accessToken = success.accessToken
                requestProfile()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#2-1 -> requestLogin -> onFailure" }, true)
                when (failure.failureType) {
                    Envelope.FailureType.INSPECTION -> callback.onFailure(FlowLoginFailureType.INSPECTION)
                    Envelope.FailureType.FORBIDDEN -> callback.onFailure(FlowLoginFailureType.FORBIDDEN)
                    else -> callback.onFailure(FlowLoginFailureType.ERROR)
                }
            }
        })
    }

    private fun requestProfile() {
        // Last step of both paths and the only place that calls callback.onSuccess; the profile is
        // saved first, so the caller sees fresh values.
        ApiAccount.getMe(object : IEnvelopeCallback<ResUserMe> {
            override fun onSuccess(success: ResUserMe) {
                trace({ "#3 -> requestProfile -> onSuccess" }, true)
                updateProfilePrefRepository(success)
                callback.onSuccess()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#3 -> requestProfile -> onFailure" }, true)
                // Same failure mapping as the token and login steps: only INSPECTION and FORBIDDEN
                // keep their own type, and everything else becomes ERROR.
                when (failure.failureType) {
                    Envelope.FailureType.INSPECTION -> callback.onFailure(FlowLoginFailureType.INSPECTION)
                    Envelope.FailureType.FORBIDDEN -> callback.onFailure(FlowLoginFailureType.FORBIDDEN)
                    else -> callback.onFailure(FlowLoginFailureType.ERROR)
                }
            }
        })
    }
}
