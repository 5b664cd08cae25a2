/*
 * Holds a partner app's package name, version name and version code, all as strings.
 */
package com.zenrovel.sdk.cashbutton.core.entity

internal data class PartnerAppInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: String
)
