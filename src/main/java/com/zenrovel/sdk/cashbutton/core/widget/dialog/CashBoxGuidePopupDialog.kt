/*
 * Shows a full-screen, dimmed guide popup that the back key cannot close. On each show, it sets up
 * a notification-service switch from the stored notification-bar preference and wires the close
 * and "do not show" images. The close image dismisses the dialog and reports DISMISS. The other
 * image reports LANDING only while the notification bar is allowed, and it leaves the dialog open.
 * Setup and display run inside one try block, so any failure is logged and the popup simply does
 * not appear.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService

internal class CashBoxGuidePopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * DISMISS means the popup was closed. LANDING means the user asked to move on while the
     * notification bar is enabled.
     */
    enum class PopupActionType {
        DISMISS, LANDING
    }

    init {
        setContentView(R.layout.avtcb_ly_component_cash_box_guide_popup_dialog)
        // This is the same window setup as the banking popup: copy the current attributes,
        // override dim, size and animation, then assign them back.
        window?.let {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.dimAmount = 0.8f

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog

            it.attributes = layoutParams
        }
        setCancelable(false)
    }

    /**
     * Any exception from onPreDialogShow or super.show is caught and logged, so the caller gets no
     * error and the dialog stays hidden.
     */
    override fun show() {
        try {
            onPreDialogShow()
            super.show()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> show -> exception: ${e.message}" }
        }
    }

    private fun onPreDialogShow() {
        // The notification-service row is visible only while allowNotificationBar is false.
        findViewById<LinearLayout>(R.id.avt_cp_cbgup_ly_notify_service).apply {
            toVisible(PrefRepository.Account.allowNotificationBar.not())
        }
        findViewById<SwitchCompat>(R.id.avt_cp_cbgup_switch_notify_service).apply {
            trackTintList = ContextCompat.getColorStateList(this@CashBoxGuidePopupDialog.context, R.color.avtcb_color_button_cdd5ff_d8d8d8)
        }
        // The initial checked state is set before the listener is attached below, so restoring it
        // does not call requestNotifyService.
        findViewById<SwitchCompat>(R.id.avt_cp_cbgup_switch_notify_service).apply {
            isChecked = PrefRepository.Account.allowNotificationBar
        }
        findViewById<SwitchCompat>(R.id.avt_cp_cbgup_switch_notify_service).apply {
            // Every toggle by the user passes the new state straight to requestNotifyService.
            setOnCheckedChangeListener { _, isChecked ->
                CashNotifyService.requestNotifyService(activity, isChecked)
            }
        }
        // Listeners are attached on every show, replacing any from an earlier show.
        findViewById<ImageView>(R.id.avt_cp_ccbgp_iv_close).apply {
            setOnClickListener(this@CashBoxGuidePopupDialog)
        }
        findViewById<ImageView>(R.id.avt_cp_cbgup_iv_cash_box_status_bar_do_not_show).apply {
            setOnClickListener(this@CashBoxGuidePopupDialog)
        }
        // The unavailable toast is only informational, and the dialog is still shown afterwards.
        if (AppDataStore.CashBox.isAvailable.not()) {
            activity.showToast(R.string.zenrovel_string_cash_box_toast_is_not_available_info_message)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.avt_cp_ccbgp_iv_close -> {
                    this.dismiss()
                    this.popupAction.onAction(PopupActionType.DISMISS)
                }
                // Nothing happens while the activity is finishing. The preference is read at click
                // time: if it is false, a toast is shown and the dialog stays open.
                R.id.avt_cp_cbgup_iv_cash_box_status_bar_do_not_show -> {
                    if (activity.isFinishing.not()) {
                        if (PrefRepository.Account.allowNotificationBar.not()) {
                            activity.showToast("알림창 상태바를 켜주세요")
                        } else {
                            this.popupAction.onAction(PopupActionType.LANDING)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NAME = "CashBoxGuidePopupDialog"
    }
}
