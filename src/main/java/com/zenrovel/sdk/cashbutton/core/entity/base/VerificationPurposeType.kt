package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Why a phone is verified; value is sent with the request.
 */
enum class VerificationPurposeType(val value: String) {
    DEFALUT("default"),
    RECOVERY("recovery"),
    PROFILE_UPDATE("profile-update")
}
