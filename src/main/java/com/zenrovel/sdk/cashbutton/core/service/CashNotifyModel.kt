/*
 * Deprecated holder for notification settings: a context, an allow flag, a name and two icon
 * resource IDs that default to 0. The annotation points callers to
 * CashButtonConfig.setNotificationBarResourceIcon instead.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.Context

@Deprecated("CashNotifyModel is not supported",
    replaceWith = ReplaceWith("CashButtonConfig.setNotificationBarResourceIcon(appIconResourceID, appGrayScaleIconResourceID)")
)
data class CashNotifyModel(
    val context: Context,
    val allowNotify: Boolean = false,
    val name: String? = null,
    val appIconResourceId: Int = 0,
    val statusIconResourceId: Int = 0,
)
