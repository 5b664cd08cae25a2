/*
 * Builds the request body for a user profile update. getBodyArgs always sends the configured app
 * ID and the stored account user ID. It then adds each constructor value only when that value is
 * non-null, so an omitted field is absent from the map rather than sent as null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqUser(
    private val provider: String? = null,
    private val providerUserID: String? = null,
    private val phone: String? = null,
    private val phoneVerified: Boolean? = null,
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    private val nickname: String? = null,
    private val gender: UserGenderType? = null,
    private val birthYear: String? = null
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {

        val body = hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "userID" to AppConstants.Account.userID
        )

        provider?.let {
            body["provider"] = it
        }

        providerUserID?.let {
            body["providerUserID"] = it
        }

        phone?.let {
            body["phone"] = it
        }

        phoneVerified?.let {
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

        // The enum's value is sent, not the enum itself.
        gender?.let {
            body["gender"] = it.value
        }

        // birthYear is sent under the key birthDate.
        birthYear?.let {
            body["birthDate"] = it
        }

        return body
    }
}
