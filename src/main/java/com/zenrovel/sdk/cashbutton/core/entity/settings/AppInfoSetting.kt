/*
 * Every field has a default, so it can be built with no arguments; store defaults to null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class AppInfoSetting(
    val name: String = "",
    val initial: String = "",
    val store: StoreSetting? = null,
) {
    data class StoreSetting(
        val url: String = "",
    )
}
