/*
 * Shows a screen that only inflates its layout; the companion helper launches it from any activity
 * with no transition, optionally closing the caller.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class CashButtonActivity : AppBaseActivity() {

    companion object {
        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, CashButtonActivity::class.java).apply {
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward
                // and the activities above it are finished, instead of another copy being stacked.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.run {
                activity.start(this, transition = ActivityTransitionType.NONE.value, close = close)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_cash_button_activity)
    }
}
