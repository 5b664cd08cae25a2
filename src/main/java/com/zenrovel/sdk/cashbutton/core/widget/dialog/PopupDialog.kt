/*
 * Shows a full-screen popup notice that cannot be cancelled, and whose image is preloaded through
 * Glide before any dialog instance exists. The constructor is private, so createDialog is the only
 * path to an instance, and its callback gets null when the image fails to load. Calling show first
 * runs onPreDialogShow, which picks the button row for the entity's display type, wires the click
 * listeners and loads the image. After that, each click may record the user's choice in
 * PrefRepository.PopupNotice. It then reports DISMISS or LANDING to the IPopupAction and closes
 * the dialog.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class PopupDialog private constructor(
    private val activity: Activity,
    private val popupItemEntity: PopupItemEntity,
    private val popupAction: IPopupAction,
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    companion object {
        internal const val NAME = "PopupDialog"

        // Preloads the popup image and hands over the dialog only once the image is ready (null on failure)
        fun createDialog(activity: Activity, popupItemEntity: PopupItemEntity, popupAction: IPopupAction, callback: (PopupDialog?) -> Unit) {
            // Preloading with the application context keeps the request independent of the
            // activity's lifecycle. On success, the later load in onPreDialogShow may be served
            // from Glide's cache.
            Glide.with(CashButtonConfig.appContext)
                .load(popupItemEntity.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false after handing null to the caller leaves Glide's normal
                        // failure handling in place.
                        callback.invoke(null)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The dialog is only built here, after the image resource is ready, so a
                        // failed image never produces a dialog.
                        callback.invoke(PopupDialog(activity, popupItemEntity, popupAction))
                        return false
                    }
                })
                .preload()
        }
    }

    internal enum class PopupActionType {
        DISMISS,
        LANDING,
    }

    internal interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * This is tied to the application context like the preload, rather than to the hosting
     * activity.
     */
    private val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    /**
     * The window attributes start as a copy of the current ones so that theme values survive. Only
     * the dim amount of 0.80, the full-screen size and the animation are overridden.
     */
    init {
        setContentView(R.layout.avtcb_ly_component_popup_dialog)
        window?.let {
            val windowLayoutParams = WindowManager.LayoutParams()
            windowLayoutParams.copyFrom(it.attributes)
            windowLayoutParams.dimAmount = 0.80f
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            windowLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = windowLayoutParams
        }
        // Back presses and outside touches are ignored, so the dialog closes only through onClick,
        // which always reports to popupAction first.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        // Exactly one of the three button rows is made visible for ONETIME, NEVER or TODAY. Any
        // other display type leaves the layout's own visibility untouched.
        when (popupItemEntity.displayType) {
            PopupNoticeType.ONETIME -> {
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_close).toVisible(true)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_never).toVisible(false)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_today).toVisible(false)
            }
            PopupNoticeType.NEVER -> {
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_close).toVisible(false)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_never).toVisible(true)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_today).toVisible(false)
            }
            PopupNoticeType.TODAY -> {
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_close).toVisible(false)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_never).toVisible(false)
                findViewById<LinearLayout>(R.id.avt_cp_cpdl_ly_popup_notice_button_today).toVisible(true)
            }
            else -> {}
        }
        // All six views share this listener, and onClick tells them apart by view id.
        findViewById<FlexImageView>(R.id.avt_cp_cpdl_iv_popup_notice_content).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpdl_tv_popup_notice_close).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpdl_tv_popup_notice_today).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpdl_tv_popup_notice_never).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpdl_tv_popup_notice_today_close).setOnClickListener(this)
        findViewById<TextView>(R.id.avt_cp_cpdl_tv_popup_notice_never_close).setOnClickListener(this)
        // On API 21 and later, the content image is clipped to its view outline.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<FlexImageView>(R.id.avt_cp_cpdl_iv_popup_notice_content).clipToOutline = true
        }
        glider
            .load(popupItemEntity.imageUrl)
            .into(findViewById<FlexImageView>(R.id.avt_cp_cpdl_iv_popup_notice_content))
    }

    /**
     * A tap on close records a one-time view, never records all days, and today records one day.
     * In every case the DISMISS callback runs before the dialog closes.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.avt_cp_cpdl_tv_popup_notice_close -> {
                PrefRepository.PopupNotice.addOneTime(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }
            id == R.id.avt_cp_cpdl_tv_popup_notice_never -> {
                PrefRepository.PopupNotice.addAllDays(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }
            id == R.id.avt_cp_cpdl_tv_popup_notice_today -> {
                PrefRepository.PopupNotice.addOneDays(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }
            // These close buttons in the never and today rows dismiss the dialog without recording
            // anything, so the popup stays eligible to appear again.
            id == R.id.avt_cp_cpdl_tv_popup_notice_never_close
                    || id == R.id.avt_cp_cpdl_tv_popup_notice_today_close -> {
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }
            // Tapping the image reports LANDING and records no preference.
            id == R.id.avt_cp_cpdl_iv_popup_notice_content -> {
                popupAction.onAction(PopupActionType.LANDING)
                super.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * onPreDialogShow runs on every call, re-binding the listeners and reloading the image. It
     * must precede super.show so that the views are configured before the dialog appears.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
