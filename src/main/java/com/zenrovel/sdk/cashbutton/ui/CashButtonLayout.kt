package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.core.widget.OverlayCashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

/**
 * The floating cash button of a host screen. init hands it to the host while the button is on
 * (not snoozed), and the host puts it over its content. A tap turns the button's coins into cash
 * with the coin-fly animation and opens the reward hub; a drag moves the button (the position is
 * kept), and dropping it on the drop zone hides it on this screen.
 */
class CashButtonLayout private constructor(private val activity: Activity) : FrameLayout(activity) {
    companion object {
        const val NAME = "CashButtonLayout"

        @JvmStatic
        fun init(activity: Activity, callback: ICashButtonCallback) {
            if (CashButtonConfig.cashButtonStatus) {
                // Each layout registers its own lifecycle callbacks and receiver when it is built,
                // so each init call that succeeds adds another pair.
                callback.onSuccess(CashButtonLayout(activity))
            }
        }
    }

    private val overlay: OverlayCashButtonLayout
    private val coinFlyAnimator: CoinFlyAnimator
    private var isInitialized = false

    private val flowerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Tips show a bubble, a config update or dismiss hides the button, and the remaining
            // registered actions (coin update, inspection) refresh it.
            when (intent?.action) {
                Flower.ACTION_NAME_NOTIFY_TIPS -> overlay.showServerBubbleTips()
                Flower.ACTION_NAME_CONFIG_UPDATE, Flower.ACTION_NAME_CASH_BUTTON_DISMISS -> overlay.hide()
                else -> overlay.refresh()
            }
        }
    }

    /** The button follows its screen: shown again on resume, its timers stopped on pause. */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(appActivity: Activity) {
            // isInitialized is set only when overlay.initialize completes, so a resume before that
            // does not show a button that is not ready.
            if (appActivity == activity && isInitialized) {
                overlay.onResume()
                overlay.refresh()
                overlay.show()
            }
        }

        override fun onActivityPaused(appActivity: Activity) {
            // Pausing is passed on even before initialization, unlike resume.
            if (appActivity == activity) overlay.onPause()
        }

        override fun onActivityDestroyed(appActivity: Activity) {
            // This is the only place both registrations are undone, so they stay in place until
            // the host activity is destroyed.
            if (appActivity == activity) {
                coinFlyAnimator.cancel()
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.unregisterReceiver(flowerReceiver)
            }
        }

        override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(appActivity: Activity) = Unit
        override fun onActivityStopped(appActivity: Activity) = Unit
        override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) = Unit
    }

    init {
        // Inflation must come first, because the findViewById calls below look up its children.
        LayoutInflater.from(activity).inflate(R.layout.avtcb_ly_cash_button_layout, this)
        overlay = findViewById(R.id.avt_cp_cbl_overlay)
        coinFlyAnimator = CoinFlyAnimator(activity, findViewById(R.id.avt_cp_cbl_tv_fly_coin), findViewById(R.id.avt_cp_cbl_iv_fly_coin))
        overlay.setOnClickListener { actionCashButton() }
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(activity, flowerReceiver, IntentFilter().apply {
            addAction(Flower.ACTION_NAME_COIN_UPDATE)
            addAction(Flower.ACTION_NAME_NOTIFY_TIPS)
            addAction(Flower.ACTION_NAME_INSPECTION)
            addAction(Flower.ACTION_NAME_CONFIG_UPDATE)
            addAction(Flower.ACTION_NAME_CASH_BUTTON_DISMISS)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initialize runs on every attach, and the button is shown only from its completion.
        overlay.initialize(true) {
            isInitialized = true
            overlay.showWithBubbleTips()
        }
    }

    /**
     * With coins to collect the coins fly up from the button as cash and the hub opens once the
     * animation's interval is over; with none (or a request still running) the hub opens at once.
     */
    private fun actionCashButton() {
        // Called on every tap, including taps that open the hub without the coin flight.
        Flower.clickCashButton()
        val cashButtonView = overlay.findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView)
        // When no action is allowed, the hub opens at once and no coin flies.
        if (!cashButtonView.allowAction) {
            MainActivity.start(activity, MainParcel())
            return
        }
        findViewById<TextView>(R.id.avt_cp_cbl_tv_fly_coin).apply {
            // The coins are shown with grouping in the default locale. For example, 12345 shows as
            // "+12,345".
            text = "+%,d".format(cashButtonView.coin)
            x = cashButtonView.x
            y = cashButtonView.y
        }
        // Both fly views start at the button's position before the animation moves them.
        coinFlyAnimator.flyCoinView.x = cashButtonView.x
        coinFlyAnimator.flyCoinView.y = cashButtonView.y
        // With the new balance a guest is asked to link an account (at each multiple of 1000).
        cashButtonView.cashAction {
            // Both results of synchronization are ignored, so the account check runs even when the
            // sync fails.
            AppDataStore.Cash.synchronization { _, _ -> VerifyAccountLinkHelper.verifyAccount(activity, VerifyAccountActionType.ACQUIRE_CASH) }
        }
        // Starts right after cashAction is requested without waiting for it, and opens the hub
        // when the animation calls back.
        coinFlyAnimator.requestFlyCoin { MainActivity.start(activity, MainParcel()) }
    }

}
