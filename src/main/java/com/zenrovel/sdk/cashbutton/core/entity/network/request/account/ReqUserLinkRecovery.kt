/*
 * Builds the body that links a guest user given by the caller to a recovery identity. The provider
 * is fixed to the recovery type, and the recovery string becomes providerUserID.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/**
 * email, emailVerified and nickname have no defaults and must be passed, though each may be null.
 * gender and birthDate default to null.
 */
internal class ReqUserLinkRecovery(
    private val guestUserID: String,
    private val recovery: String,
    private val email: String?,
    private val emailVerified: Boolean?,
    private val nickname: String?,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {

        // Unlike ReqUserLink, the guest ID comes from the caller. Phone fields are never sent;
        // null optional fields are left out.
        val body = hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "guestUserID" to guestUserID,
            "provider" to UserProviderType.RECOVERY.value,
            "providerUserID" to recovery
        )

        email?.let {
            body["email"] = it
        }

        emailVerified?.let {
            body["emailVerified"] = it
        }

        nickname?.let {
            body["nickname"] = it
        }

        // Gender is sent as its value rather than as the enum.
        gender?.let {
            body["gender"] = it.value
        }

        birthDate?.let {
            body["birthDate"] = it
        }

        return body
    }
}
