/*
 * Builds the body that links the current account's user, sent as guestUserID, to a recovery
 * identity. The provider is fixed to the recovery type, and the caller's recovery GUID becomes
 * providerUserID.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqUserLink(
    private val recoveryGuid: String,
    private val phoneNumber: String?,
    private val phoneNumberVerified: Boolean? = null,
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    private val nickname: String? = null,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {

        // These four keys are always present. Each optional field below is added only when it is
        // non-null.
        val body = hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "guestUserID" to AppConstants.Account.userID,
            "provider" to UserProviderType.RECOVERY.value,
            "providerUserID" to this.recoveryGuid
        )

        // phoneNumber has no default, so the caller must pass it, but it may be null. It is sent
        // under the key phone.
        phoneNumber?.let {
            body["phone"] = it
        }

        phoneNumberVerified?.let {
            body["phoneVerified"] = it
        }

        email?.let {
            body["email"] = it
        }

        emailVerified?.let {
            body["emailVerified"] = it
        }

        nickname?.let {
            body["nickname"] = it
        }

        gender?.let {
            body["gender"] = it.value
        }

        birthDate?.let {
            body["birthDate"] = it
        }

        return body
    }
}
