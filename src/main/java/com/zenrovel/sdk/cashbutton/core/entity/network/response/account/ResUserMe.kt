package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserStateType
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item.AppUserEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item.TermsEntity
import org.json.JSONObject

/**
 * GET /user/me: the profile.
 */
internal class ResUserMe : EnvelopeSuccess() {
    var userID: String = ""
        private set
    var providerType: UserProviderType = UserProviderType.GUEST
        private set
    var providerUserID: String = ""
        private set
    var email: String = ""
        private set
    var emailVerified: Boolean = false
        private set
    var phone: String = ""
        private set
    var phoneVerified: Boolean = false
        private set
    lateinit var appUser: AppUserEntity
        private set
    lateinit var terms: TermsEntity
        private set
    var userGroupName: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            userID = it.toStringValue("userID")
            providerType = UserProviderType.from(it.toStringValue("providerType"))
            providerUserID = it.toStringValue("providerUserID")
            email = it.toStringValue("email")
            emailVerified = it.toBooleanValue("emailVerified")
            phone = it.toStringValue("phone")
            phoneVerified = it.toBooleanValue("phoneVerified")
            (it.toJSONObjectValue("appUser") ?: JSONObject()).let { user ->
                appUser = AppUserEntity(
                    appID = user.toStringValue("appID"),
                    nickname = user.toStringValue("nickname"),
                    gender = UserGenderType.from(user.toStringValue("gender")),
                    birthDate = user.toStringValue("birthDate"),
                    state = UserStateType.from(user.toIntValue("state")),
                    inviteCode = user.toStringValue("inviteCode")
                )
            }
            (it.toJSONObjectValue("terms") ?: JSONObject()).let { terms ->
                this.terms = TermsEntity(type = terms.toIntValue("type"), agree = terms.toBooleanValue("agree"), content = terms.toStringValue("content"))
            }
            userGroupName = it.toStringValue("userGroupName")
        }
    }
}
