/*
 * A full-screen, non-cancelable dialog guides the user through turning the cash pop service switch
 * on or off, above a scrollable HTML guide text. show() opens the window, then onPreDialogShow
 * fills the views and wires the switch listener. Turning the switch on first runs a notification
 * check, then checkCashPop, which asks for the cash pop permission and starts or stops the
 * service. If that check reports a permission request, isLandingCheckPermission is set, and the
 * host's later onResume call re-syncs the switch with the real overlay permission.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class PopPopBoxGuidePopupDialog(
    private val activity: Activity
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    companion object {
        const val NAME = "PopPopBoxGuidePopupDialog"
    }

    /**
     * Set only in the checkCashPop permission callback and never cleared elsewhere; once true,
     * every onResume call re-reads the overlay permission.
     */
    var isLandingCheckPermission: Boolean = false

    init {
        setContentView(R.layout.avtcb_ly_component_poppop_box_guide_popup_dialog)
        // If the dialog has no window, the size, dim and animation settings are skipped.
        this.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes keeps the theme's values, and the block then
            // overrides only dim, size and animation.
            layoutParams.copyFrom(window.attributes)
            layoutParams.apply {
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            window.attributes = layoutParams
        }
        // Back press and outside touches do not dismiss; the close button is the intended exit.
        this.setCancelable(false)
    }

    override fun show() {
        // Any exception from showing or setting up is logged, not rethrown, and the close listener
        // below is still attached.
        try {
            super.show()
            this.onPreDialogShow()
        } catch (e: Exception) {
            LogTracer.e { e.showFailureMessage() }
        }
        this.findViewById<ImageView>(R.id.avt_cp_cpbgpd_iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Meant to be called from the host's onResume; it does nothing until a permission request was
     * reported.
     */
    fun onResume() {
        if (isLandingCheckPermission) {
            findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service)
                .isChecked = ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)
        }
    }

    private fun onPreDialogShow() {
        this.findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).trackTintList =
            ContextCompat.getColorStateList(context, R.color.avtcb_color_button_default)
        // The movement method lets long guide text scroll inside its TextView.
        this.findViewById<TextView>(R.id.avt_cp_cpbgpd_warn_text).movementMethod = ScrollingMovementMethod()
        this.findViewById<TextView>(R.id.avt_cp_cpbgpd_warn_text).text = activity
            .getString(R.string.zenrovel_string_cashpop_service_guide_text).toHtml

        // The visibility flag is the negation of the preference, so the section depends on the
        // notification bar not yet being allowed.
        findViewById<LinearLayout>(R.id.avt_cp_cpbgpd_ly_cashpop_service)
            .toVisible(!PrefRepository.Account.allowCashPopNotificationBar)
        // The initial state is set before the listener is attached, so filling the switch starts
        // or stops nothing.
        findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).isChecked =
            PrefRepository.Account.allowCashPopNotificationBar

        // The app-info flag picks which notification check and which preference decide the wanted
        // state; turning off stops the service directly.
        findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).setOnCheckedChangeListener { _, isChecked ->
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                // 하루날씨 앱 전용
                if (isChecked) {
                    NotifyHelper.checkHaruAllowNotificationToCashPop(activity) {
                        checkCashPop(
                            AppConstants.Setting.NotificationBar.useHaruNotification
                        )
                    }
                } else {
                    ZenviTecBenefitHelper.stopCashPop(activity)
                }
            } else {
                if (isChecked) {
                    NotifyHelper.checkAllowNotificationToCashPop(activity) {
                        checkCashPop(
                            PrefRepository.Account.allowNotificationBar
                        )
                    }
                } else {
                    ZenviTecBenefitHelper.stopCashPop(activity)
                }
            }
        }

        // The toast comes after setup, over an already visible dialog.
        if (AppDataStore.PopPopBox.isAvailable.not()) {
            this.activity.showToast(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message)
        }
    }

    // 스위치 상태를 맞추고, 켜진 경우 캐시팝 권한을 확인한 뒤 시작/중지
    private fun checkCashPop(useNotification: Boolean) {
        // Changing isChecked here fires the listener again: if the user switches on while the
        // preference is false, the switch goes false and the listener calls stopCashPop.
        if (findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).isChecked != useNotification) {
            findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).isChecked = useNotification
        }
        if (useNotification) {
            ZenviTecBenefitHelper.checkPermissionCashPop(activity) { isEnabled, isRequestPermission ->
                LogTracer.i {
                    "PopPopBoxGuidePopupDialog -> checkPermissionCashPop -> " +
                            "isLandingPermissionSetting : $isRequestPermission " +
                            "hasPermission : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)}"
                }
                // Records whether a permission request is pending, for onResume to handle.
                isLandingCheckPermission = isRequestPermission
                // This may fire the listener too: if isEnabled is false after switching on, the
                // listener stops the service.
                findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).isChecked = isEnabled
                // While a permission request is pending the service is neither started nor
                // stopped; onResume later only syncs the switch.
                if (isRequestPermission.not()) {
                    if (isEnabled) {
                        ZenviTecBenefitHelper.startCashPop(activity)
                    } else {
                        ZenviTecBenefitHelper.stopCashPop(activity)
                    }
                }
            }
        } else {
            findViewById<SwitchCompat>(R.id.avt_cp_cpbgpd_switch_cashpop_service).isChecked = false
        }
    }
}

/** The log line of a dialog that failed to show. */
private fun Exception.showFailureMessage(): String = "PopPopBoxGuidePopupDialog -> show -> failure -> ${this.message}"
