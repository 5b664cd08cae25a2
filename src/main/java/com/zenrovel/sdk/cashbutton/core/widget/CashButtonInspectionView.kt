/*
 * Shows an inspection notice overlay while CashButtonConfig.inspecting is true and removes it once
 * that flag is cleared. Each updateStatus call sets visibility from the flag and inflates the
 * notice layout only if none is attached yet. The inflated layout is filled from
 * CashButtonConfig.inspectionSetting with the period, the message and an optional link. Setting
 * changes made while the notice stays attached are not shown until inspection ends and the notice
 * is rebuilt.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible

class CashButtonInspectionView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // Stays hidden until updateStatus reads the inspection flag.
        this.visibility = View.GONE
        this.setBackgroundResource(R.drawable.adfit_btn_play)
    }

    /**
     * Non-null means the notice is already attached, so it is not inflated again.
     */
    private var mRootView: View? = null

    /**
     * hideCallback is bound only when the notice is inflated, so a callback passed on a later call
     * while the notice is attached is not used.
     */
    fun updateStatus(hideCallback: () -> Unit = {}) {
        visibility = if (CashButtonConfig.inspecting) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (CashButtonConfig.inspecting) {
            if (mRootView == null) {
                mRootView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_inspection, null).apply {
                    addView(this)
                    val setting = CashButtonConfig.inspectionSetting
                    if (setting != null) {
                        try {
                            // A missing start or end becomes an empty string, which then skips the
                            // period row.
                            val start = setting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                            val end = setting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                            // the period is shown only when both ends are known
                            if (start.isNotEmpty() && end.isNotEmpty()) {
                                findViewById<TextView>(R.id.avt_ci_tv_period).text = context.getString(R.string.zenrovel_string_inspection_period).format(start, end)
                                findViewById<TextView>(R.id.avt_ci_tv_period).toVisible(true)
                            }
                        } catch (ignored: Exception) {
                            findViewById<TextView>(R.id.avt_ci_tv_period).toVisible(false)
                        }
                        if (setting.message.isNotEmpty()) {
                            findViewById<TextView>(R.id.avt_ci_tv_message).text = setting.message
                        } else {
                            // An empty message falls back to the default description.
                            findViewById<TextView>(R.id.avt_ci_tv_message).setText(R.string.zenrovel_string_inspection_description)
                        }
                        if (setting.link.isNotEmpty()) {
                            findViewById<TextView>(R.id.avt_ci_button_link).toVisible(true)
                            findViewById<TextView>(R.id.avt_ci_button_link).setOnClickListener {
                                // Tapping the link opens setting.link as a view intent.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link)))
                            }
                        } else {
                            findViewById<TextView>(R.id.avt_ci_button_link).toVisible(false)
                        }
                    } else {
                        // Without a setting, the link button is hidden and the message and period
                        // keep their layout defaults.
                        findViewById<TextView>(R.id.avt_ci_button_link).toVisible(false)
                    }
                    findViewById<ImageView>(R.id.avt_ci_iv_close).setOnClickListener {
                        hideCallback()
                    }
                }
            }
        } else {
            // Dropping the reference lets the next inspection inflate the notice again with the
            // current setting.
            mRootView?.let { viewCaution ->
                removeView(viewCaution)
                mRootView = null
            }
        }
    }

    companion object {
        const val NAME = "CashButtonInspectionView"
    }
}
