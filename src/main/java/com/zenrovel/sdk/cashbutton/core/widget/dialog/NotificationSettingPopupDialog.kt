/*
 * Shows a full-screen, dimmed popup that cannot be cancelled and offers two actions: closing it,
 * or opening a system settings screen through NotifyHelper. Click listeners are attached in show
 * rather than in the constructor. Only the close action is reported to the caller through
 * IPopupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper

class NotificationSettingPopupDialog(private val activity: Activity, private val popupAction: IPopupAction) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {
    enum class PopupActionType {
        DISMISS, LANDING
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    init {
        setContentView(R.layout.avtcb_ly_component_popup_notification_setting_dialog)
        window?.apply {
            val dialogLayoutParams = WindowManager.LayoutParams()
            dialogLayoutParams.copyFrom(attributes)
            // A value of 0.8 strongly darkens what lies behind the popup, and MATCH_PARENT on both
            // axes makes the popup window cover the whole screen.
            dialogLayoutParams.dimAmount = 0.8f
            dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = dialogLayoutParams
        }
        setCancelable(false)
    }

    override fun show() {
        onPreDialogShow()
        super.show()
    }

    private fun onPreDialogShow() {
        // Listeners are set again on every show. Setting the same listener again simply replaces
        // it.
        findViewById<TextView>(R.id.avt_cp_cpns_tv_popup_close).apply {
            this.setOnClickListener(this@NotificationSettingPopupDialog)
        }
        findViewById<TextView>(R.id.avt_cp_cpns_tv_popup_launch_setting).apply {
            setOnClickListener(this@NotificationSettingPopupDialog)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_cpns_tv_popup_close -> {
                // The dialog is dismissed before the callback, so the caller sees it already
                // closed.
                this.dismiss()
                popupAction.onAction(PopupActionType.DISMISS)
            }
            R.id.avt_cp_cpns_tv_popup_launch_setting -> {
                // Opening settings neither dismisses the popup nor calls popupAction, so the popup
                // is still showing when the user returns.
                NotifyHelper.startSystemSettingDetail(activity)
            }
            else -> {
            }
        }
    }

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }
}
