/*
 * Base activity for the SDK's screens: it closes itself when certain broadcast actions arrive and
 * shows a one-time store review prompt on resume. onCreate registers an inner receiver for the
 * Flower filter. That receiver passes each non-empty action to onReceiveFlower, which posts finish
 * to the main looper. onDestroy unregisters the receiver and onStop dismisses the loading dialog,
 * so both depend on onCreate having set them up. finish applies the exit animations from
 * activityTransitionType.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

abstract class AppBaseActivity : AppCompatActivity() {
    lateinit var currentActivity: Activity
        protected set
    /**
     * Set in onCreate and unregistered in onDestroy; as a lateinit, reading it before onCreate
     * throws, and the catch in onDestroy absorbs that.
     */
    private lateinit var flower: BroadcastReceiver
    lateinit var loadingDialog: LoadingDialog
        protected set
    open val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Built from the application context at construction, so CashButtonConfig.appContext must be
     * set before any subclass is created, and loads are not tied to this activity's lifecycle.
     */
    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.currentActivity = this
        this.loadingDialog = LoadingDialog(this)
        this.flower = FlowerReceiver()
        // Not exported, so only broadcasts from within this app reach the receiver; the filter
        // decides which actions arrive.
        ContextCompat.registerReceiver(this, this.flower, Flower.makeFlowerFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Open so subclasses can add actions; unmatched actions do nothing. The inspection and
     * phone-verification actions spare the screen that handles them, so an InspectionActivity
     * stays open on the inspection action.
     */
    open fun onReceiveFlower(actionName: String) {
        when (actionName) {
            Flower.ACTION_NAME_WITHDRAW -> {
                // Finish is posted rather than called, so it runs on a later main-looper turn
                // instead of inside onReceive.
                this.postMainLooper { this.finish() }
            }
            Flower.ACTION_NAME_UNAUTHORIZED -> {
                this.postMainLooper { this.finish() }
            }
            Flower.ACTION_NAME_INSPECTION -> {
                if (this !is InspectionActivity) {
                    this.postMainLooper { this.finish() }
                }
            }
            Flower.ACTION_NAME_NEED_PHONE_VERIFICATION -> {
                if (this !is VerifyPhoneNumberActivity) {
                    this.postMainLooper { this.finish() }
                }
            }
            Flower.ACTION_NAME_FORBIDDEN -> {
                this.postMainLooper { this.finish() }
            }
            Flower.ACTION_NAME_CONFIG_UPDATE -> {
                this.postMainLooper { this.finish() }
            }
        }
    }

    /**
     * Creates a new Handler for each call; the delay is in milliseconds, and posted callbacks are
     * not removed when the activity is destroyed.
     */
    open fun postMainLooper(delay: Long = 0L, callback: () -> Unit = {}) {
        Handler(mainLooper).postDelayed({ callback() }, delay)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before showing, so the prompt appears once, in whichever activity
        // resumes first after the flag is set.
        if (AppConstants.Setting.App.hasCommentPopup) {
            AppConstants.Setting.App.hasCommentPopup = false
            // show
            this.showStoreCommentPopup()
        }
    }

    private fun showStoreCommentPopup() {
        // Nothing is shown when there is no store setting or its URL is empty.
        AppConstants.Setting.AppInfo.storeSetting?.let {
            val storeURL = it.url
            if (storeURL.isNotEmpty()) {
                // Uses partnerAppName when the configured name is empty.
                val appName = if (AppConstants.Setting.AppInfo.name.isEmpty()) {
                    this.partnerAppName()
                } else {
                    AppConstants.Setting.AppInfo.name
                }
                MessageDialogHelper.determine(
                    activity = this,
                    message = this.getString(R.string.zenrovel_string_landing_comment, appName),
                    positiveResId = R.string.zenrovel_string_button_comment,
                    negativeResId = R.string.zenrovel_string_button_cancel,
                    positiveClicked = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeURL))
                        startActivity(intent)
                    },
                    negativeClicked = { }
                ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so a missing or already removed registration only logs instead of crashing
        // teardown.
        try {
            unregisterReceiver(this.flower)
        } catch (e: Exception) {
            LogTracer.e { this.javaClass.simpleName + " -> onDestroy -> unregisterReceiver -> Exception -> ${e.message}" }
        }
        LogTracer.i { this.javaClass.simpleName + " -> onDestroy" }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissed on stop so the dialog does not outlive the visible screen; failures are
            // only logged.
            this.loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the pair from activityTransitionType replaces the default
        // transition, passed as enter and exit animations.
        this.overridePendingTransition(this.activityTransitionType.value.first, this.activityTransitionType.value.second)
    }

    private inner class FlowerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null or empty actions are dropped before dispatch.
            intent?.action?.takeIf { it.isNotEmpty() }?.let {
                onReceiveFlower(it)
            }
        }
    }
}
