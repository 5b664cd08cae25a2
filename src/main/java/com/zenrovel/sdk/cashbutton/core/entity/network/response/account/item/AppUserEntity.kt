/*
 * Immutable record of an app user's account fields; gender and state use the SDK's enum types
 * while the birth date stays a plain string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserStateType

internal data class AppUserEntity(
    val appID: String,
    val nickname: String,
    val gender: UserGenderType,
    val birthDate: String,
    val state: UserStateType,
    val inviteCode: String
)
