/*
 * Builds a full-screen, dimmed popup that the back key cannot close, showing a message, an
 * optional description, either a remote image or fallback text, and two buttons. The constructor's
 * init block fills every view once. The show() override attaches the button listeners just before
 * the dialog appears, so the buttons do nothing until show() is called. Each button press
 * dismisses the dialog and then reports to the caller through IPopupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.bumptech.glide.Glide

/**
 * The cancelText and confirmText defaults are read from the activity's string resources when the
 * dialog is constructed.
 */
class BankingPopupDialog(
    private val activity: Activity,
    private val message: Spanned,
    private val description: String = "",
    private val imageUrl: String = "",
    private val imageEmptyForText: String = "",
    private val cancelText: String = activity.getString(R.string.zenrovel_string_button_cancel),
    private val confirmText: String = activity.getString(R.string.zenrovel_string_button_bank_product_transfer),
    private val popupAction: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {


    /**
     * Each button press triggers exactly one of these callbacks, and only after the dialog has
     * been dismissed.
     */
    interface IPopupAction {
        fun onCancel()
        fun onAction()
    }

    init {
        setContentView(R.layout.avtcb_ly_component_popup_banking_dialog)
        // If the window is null, the theme's defaults stay. Copying the current attributes first
        // keeps every other setting while only dim, size and animation are overridden, and the
        // window takes the changes only once the object is assigned back to it.
        window?.let {
            WindowManager.LayoutParams()
                .apply {
                    copyFrom(it.attributes)
                    this.dimAmount = 0.8f
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    windowAnimations = R.style.Zenrovel_Animation_Dialog
                }
                .run { it.attributes = this }
        }

        // imageUrl wins over imageEmptyForText. If both are empty, neither view is touched, so
        // both keep the visibility their layout gives them.
        if (imageUrl.isNotEmpty()) {
            // Glide is given the application context rather than the activity, so the image load
            // is bound to the application's lifecycle.
            Glide.with(CashButtonConfig.appContext).load(imageUrl).into(findViewById<FlexImageView>(R.id.avt_cp_cpdb_iv_icon))
            findViewById<FlexImageView>(R.id.avt_cp_cpdb_iv_icon).toVisible(true)
        } else if (imageEmptyForText.isNotEmpty()) {
            findViewById<TextView>(R.id.avt_cp_cpdb_iv_name).run { text = imageEmptyForText }
            findViewById<TextView>(R.id.avt_cp_cpdb_iv_name).toVisible(true)
        }
        findViewById<TextView>(R.id.avt_cp_cpbd_iv_message).run { text = message }
        findViewById<TextView>(R.id.avt_cp_cpbd_iv_description).run { text = description }
        findViewById<TextView>(R.id.avt_cp_cpbd_tv_popup_close).run { text = cancelText }
        findViewById<TextView>(R.id.avt_cp_cpbd_tv_popup_transfer).run { text = confirmText }
        // The description text is always set, but the view is shown only when the description is
        // non-empty.
        findViewById<TextView>(R.id.avt_cp_cpbd_iv_description).toVisible(description.isNotEmpty())
        // Because the dialog cannot be cancelled, only the two buttons close it.
        setCancelable(false)
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    private fun onPreDialogShow() {
        findViewById<TextView>(R.id.avt_cp_cpbd_tv_popup_close).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpbd_tv_popup_transfer).setOnClickListener(this)
    }

    /**
     * Clicks from any other view id fall through and are ignored. Dismissing before the callback
     * means the callback always runs with the dialog already closed.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.avt_cp_cpbd_tv_popup_close -> {
                    this.dismiss()
                    this.popupAction.onCancel()
                }
                R.id.avt_cp_cpbd_tv_popup_transfer -> {
                    this.dismiss()
                    this.popupAction.onAction()
                }
            }
        }
    }

    companion object {
        const val NAME = "BankingPopupDialog"
    }
}
