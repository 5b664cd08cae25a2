/*
 * Supplies the text for the feed's opt-in and show-pop button and handles its clicks. The text
 * getter stores the hosting context as parentActivity, but only when it is a MainActivity, and the
 * click handler depends on that stored value. With no stored activity, or one that is finishing, a
 * click does nothing. Otherwise the click goes through one of two NotifyHelper notification
 * checks. It falls through to the default handler only when the matching notification setting is
 * on.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler

internal class CustomOptInAndShowPopButtonHandler : DefaultOptInAndShowPopButtonHandler() {

    var parentActivity: Activity? = null

    override fun getOptInAndShowPopButtonText(context: Context): String {
        LogTracer.i { "FeedMainFragment -> onOptInAndShowPopButtonClick ${context is MainActivity}" }
        // A safe cast, so any host other than MainActivity leaves parentActivity null and later
        // clicks are ignored.
        parentActivity = context as? MainActivity
        return context.getString(R.string.zenrovel_string_cashpop_turn_on)
    }

    override fun onOptInAndShowPopButtonClick(view: View) {
        this.parentActivity?.let { activity ->
            if (activity.isFinishing) {
                return
            }
            // The app-type flag picks both the helper to call and the setting that gates the
            // default behaviour in its callback.
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                NotifyHelper.checkHaruAllowNotificationToCashPop(activity) {
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        // The callback re-reads the field rather than using the captured activity,
                        // and sets the landing permission check before the default click runs.
                        if (this.parentActivity != null) {
                            (this.parentActivity as MainActivity).setLandingCheckPermission(true)
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            } else {
                NotifyHelper.checkAllowNotificationToCashPop(activity) {
                    if (PrefRepository.Account.allowNotificationBar) {
                        if (this.parentActivity != null) {
                            (this.parentActivity as MainActivity).setLandingCheckPermission(true)
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            }
        }
    }

}
