/*
 * Shows a notice screen while the SDK is under inspection. It fills a period, a message and an
 * optional link button from CashButtonConfig.inspectionSetting. Callers open it through the
 * companion start, and onCreate reads the setting once. The screen can be left only through its
 * close button, because back press does nothing.
 */
package com.zenrovel.sdk.cashbutton.ui.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class InspectionActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    companion object {

        internal const val NAME = "InspectionActivity"
        internal const val CODE = "00000"

        fun start(activity: Activity) {
            val intent = Intent(activity, InspectionActivity::class.java)
            // CLEAR_TOP closes any activities above an existing instance of this screen in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_inspection_activity)

        CashButtonConfig.inspectionSetting?.apply {
            try {
                // Both ends are formatted as month.day hour:minute, such as "03.05 14:00", and a
                // null end becomes empty. The period row is shown only when both ends are
                // non-empty.
                val startDateTime = startDateTime?.toString("MM.dd HH:mm") ?: ""
                val endDateTime = endDateTime?.toString("MM.dd HH:mm") ?: ""
                if (startDateTime.isNotEmpty() && endDateTime.isNotEmpty()) {
                    findViewById<TextView>(R.id.avt_cp_ia_tv_period).text =
                        getString(R.string.zenrovel_string_inspection_period).format(startDateTime, endDateTime)
                    findViewById<TextView>(R.id.avt_cp_ia_tv_period).toVisible(true)
                }
            } catch (_: Exception) {
                // Any exception while formatting or filling the period hides the row.
                findViewById<TextView>(R.id.avt_cp_ia_tv_period).toVisible(false)
            }

            // An empty message falls back to the default inspection description string.
            if (message.isNotEmpty()) {
                findViewById<TextView>(R.id.avt_cp_ia_tv_message).text = message
            } else {
                findViewById<TextView>(R.id.avt_cp_ia_tv_message).setText(R.string.zenrovel_string_inspection_description)
            }

            // The link button is shown only when the link is non-empty, and a tap opens the link
            // with ACTION_VIEW.
            if (link.isNotEmpty()) {
                findViewById<Button>(R.id.avt_cp_ia_button_link).toVisible(true)
                findViewById<Button>(R.id.avt_cp_ia_button_link).setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            } else {
                findViewById<Button>(R.id.avt_cp_ia_button_link).toVisible(false)
            }
        } ?: run {
            // Without an inspection setting, the period row is hidden and the message and link
            // button stay as laid out.
            findViewById<TextView>(R.id.avt_cp_ia_tv_period).toVisible(false)
        }

        findViewById<Button>(R.id.avt_cp_ia_button_close).setOnClickListener {
            this.finish()
        }
    }

    // back press is ignored; the screen is left through the close button
    override fun onBackPressed() {

    }
}
