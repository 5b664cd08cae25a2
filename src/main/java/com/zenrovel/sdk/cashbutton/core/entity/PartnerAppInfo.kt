package com.zenrovel.sdk.cashbutton.core.entity

/**
 * Partner app identity as plain strings, the version code included.
 */
internal data class PartnerAppInfo(
    val appPackageName: String,
    val appVersionName: String,
    val appVersionCode: String
)
