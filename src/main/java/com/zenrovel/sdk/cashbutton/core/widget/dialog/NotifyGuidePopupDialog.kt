/*
 * Shows a full-screen, dimmed guide popup about notifications, with a close action and a turn-on
 * action. Listeners are attached in show. Each action dismisses the popup first and then reports
 * to the caller through IPopupAction. The turn-on action then also calls
 * CashNotifyService.requestNotifyService for the activity.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService

class NotifyGuidePopupDialog(private val activity: Activity, private val popupAction: IPopupAction) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {
    enum class PopupActionType {
        DISMISS, REQUEST_NOTIFY
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    init {
        setContentView(R.layout.avtcb_ly_component_popup_notify_guide_dialog)
        window?.apply {
            val dialogLayoutParams = WindowManager.LayoutParams()
            dialogLayoutParams.copyFrom(attributes)
            dialogLayoutParams.dimAmount = 0.8f
            dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = dialogLayoutParams
        }
        // This popup can be cancelled with back. That path runs neither onClick nor popupAction,
        // so the caller gets no DISMISS event.
        setCancelable(true)
    }

    override fun show() {
        onPreDialogShow()
        super.show()
    }

    private fun onPreDialogShow() {
        findViewById<TextView>(R.id.avt_cp_cpng_tv_notify_on).apply {
            this.setOnClickListener(this@NotifyGuidePopupDialog)
        }
        findViewById<TextView>(R.id.avt_cp_cpng_tv_popup_close).apply {
            this.setOnClickListener(this@NotifyGuidePopupDialog)
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id and falls into the empty else branch.
        when (view?.id) {
            R.id.avt_cp_cpng_tv_popup_close -> {
                this.dismiss()
                popupAction.onAction(PopupActionType.DISMISS)
            }
            R.id.avt_cp_cpng_tv_notify_on -> {
                this.dismiss()
                // REQUEST_NOTIFY is reported before requestNotifyService runs, and the popup is
                // already dismissed by then.
                popupAction.onAction(PopupActionType.REQUEST_NOTIFY)
                CashNotifyService.requestNotifyService(activity, true)
            }
            else -> {
            }
        }
    }

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }
}
