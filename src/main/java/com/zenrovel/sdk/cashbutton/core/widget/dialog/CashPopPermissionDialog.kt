/*
 * Asks the user to grant overlay permission in a dimmed, full-screen popup whose close and
 * settings buttons are wired each time show() runs. The host is expected to call onResume after
 * the user returns from settings. If the permission is granted by then, the dialog starts the cash
 * pop, dismisses itself and runs the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper

@SuppressLint("InflateParams")
class CashPopPermissionDialog(
    private val activity: Activity
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    override fun show() {
        // Listeners are attached here, before super.show(), so both buttons respond on every
        // showing.
        this.onPreDialogShow()
        super.show()
    }

    init {
        setContentView(R.layout.avtcb_ly_component_popup_cash_pop_permission)
        window?.apply {
            val windowLayoutParams = WindowManager.LayoutParams()
            // Copies the current window attributes first, so only the fields set below are
            // overridden.
            windowLayoutParams.copyFrom(attributes)
            windowLayoutParams.dimAmount = 0.80f
            windowLayoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = windowLayoutParams
        }
        this.setCancelable(true)
    }

    private fun onPreDialogShow() {

        findViewById<TextView>(R.id.avt_cp_cpcpp_tv_popup_close).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpcpp_tv_popup_launch_setting).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.avt_cp_cpcpp_tv_popup_close -> {
                    this.dismiss()
                }
                R.id.avt_cp_cpcpp_tv_popup_launch_setting -> {
                    // The dialog is not dismissed here; it stays open until onResume finds the
                    // permission granted.
                    ZenviTecBenefitHelper.startOverlaySetting(activity)
                }
            }
        }
    }

    /**
     * If the permission is still missing, nothing happens and the dialog stays on screen without
     * the callback running.
     */
    fun onResume(dismissCallback : () -> Unit = { }) {
        if(ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)) {
            ZenviTecBenefitHelper.startCashPop(activity)
            dismiss()
            dismissCallback()
        }
    }

    companion object {
        const val NAME = "CashPopPermissionDialog"
    }
}
