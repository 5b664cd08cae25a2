/*
 * Foreground service that keeps a notification up to date with SDK events. Callers go through
 * requestNotifyService, which saves the notification-bar preference and then starts or stops the
 * service; BootReceiver starts it in the same way. onStartCommand registers one receiver for
 * minute ticks, screen on/off and SDK action broadcasts, then posts the foreground notification.
 * Screen state is kept in isScreenOn so that ticks ask FlowEventDispatcher for a notify action
 * only while the screen is on. Other SDK broadcasts are debounced through a main-looper handler
 * before the notification is rebuilt.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.isScreenOn
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

class CashNotifyService : Service() {

    companion object {
        const val NAME = "CashNotifyService"

        fun start(activity: Activity) {
            requestNotifyService(activity, useNotifyService = true)
        }

        fun stop(activity: Activity) {
            requestNotifyService(activity, useNotifyService = false)
        }

        /**
         * The preference is written before starting or stopping. BootReceiver requires
         * allowNotificationBar, so later broadcasts follow the user's latest choice.
         */
        fun requestNotifyService(activity: Activity, useNotifyService: Boolean) {
            PrefRepository.Account.allowNotificationBar = useNotifyService
            if (useNotifyService) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(Intent(activity, CashNotifyService::class.java))
                } else {
                    activity.startService(Intent(activity, CashNotifyService::class.java))
                }
            } else {
                NotifyHelper.setGuideShowDate()
                activity.stopService(Intent(activity, CashNotifyService::class.java))
            }
        }
    }

    override fun onCreate() {
        LogTracer.i { "$NAME -> onCreate" }
        super.onCreate()
    }

    override fun onDestroy() {
        LogTracer.i { "$NAME -> onDestroy" }
        super.onDestroy()
        // Unregistering happens only if registerReceivers ran, which isRegisterReceiver tracks.
        unregisterReceivers()
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogTracer.i { "$NAME -> onBind" }
        // Binding is not supported, so the service runs only in started mode.
        return null
    }

    override fun onRebind(intent: Intent?) {
        LogTracer.i { "$NAME -> onRebind" }
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogTracer.i { "$NAME -> onUnbind" }
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogTracer.i { "$NAME -> onStartCommand" }
        // A START_STICKY restart may deliver a null intent. In that case neither the receiver nor
        // the foreground notification is set up again.
        if (intent != null) {
            registerReceivers()
            registerNotification()
        }
        return START_STICKY
    }

    /**
     * Set to true after registration and read only by unregisterReceivers.
     */
    private var isRegisterReceiver = false
    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        val intentFilter = IntentFilter().also { filter ->
            filter.addAction(Intent.ACTION_TIME_TICK)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Flower.ACTION_NAME_COIN_UPDATE)
            filter.addAction(Flower.ACTION_NAME_TICKET_CONDITION)
            filter.addAction(Flower.ACTION_NAME_RV_TICKET_CONDITION)
            filter.addAction(Flower.ACTION_NAME_FORBIDDEN)
            filter.addAction(Flower.ACTION_NAME_INSPECTION)
            filter.addAction(Flower.ACTION_NAME_CASH_BOX_AVAILABLE)
            filter.addAction(Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE)
        }
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps. System broadcasts such as
        // screen and tick events are still delivered.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        isRegisterReceiver = true
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        if (isRegisterReceiver) {
            try {
                // Unregistering a receiver that is not registered throws. The error is logged so
                // onDestroy does not crash.
                unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${e.message}" }
            }
        }
    }

    /**
     * Starts false, so the first tick after start checks the real screen state through the power
     * manager.
     */
    private var isScreenOn = false
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogTracer.i { "$NAME -> onReceive ${context?.applicationContext}" }
            if (!CashButtonConfig.isInitialized) return
            // A null intent or action falls through to the else branch and schedules a
            // notification update.
            when (intent?.action) {
                Intent.ACTION_TIME_TICK -> {
                    // While the flag is off, nothing is requested unless the screen is actually
                    // on. That check also corrects the flag if ACTION_SCREEN_ON was missed.
                    if (isScreenOn) {
                        LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_TIME_TICK -> SCREEN-ON" }
                        FlowEventDispatcher.requestNotifyAction()
                    } else {
                        LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_TIME_TICK -> SCREEN-OFF" }
                        // On every tick while marked off, re-check the actual screen state via the power manager
                        if (context?.isScreenOn == true) {
                            LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_TIME_TICK -> SCREEN-OFF -> PowerManager -> ON" }
                            isScreenOn = true
                            FlowEventDispatcher.requestNotifyAction()
                        }
                    }
                }

                Intent.ACTION_SCREEN_ON -> {
                    LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_SCREEN_ON" }
                    isScreenOn = true
                }

                Intent.ACTION_SCREEN_OFF -> {
                    LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_SCREEN_OFF" }
                    isScreenOn = false
                }

                // A forbidden event tears down the foreground state instead of updating the
                // notification.
                Flower.ACTION_NAME_FORBIDDEN -> {
                    clearService()
                }

                else -> {
                    requestUpdateHandler()
                }
            }
        }
    }

    private fun clearService() {
        LogTracer.i { "$NAME -> clearService" }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(true) also removes the notification.
            stopForeground(true)
        } else {
            stopSelf()
        }
    }

    private fun registerNotification() {
        LogTracer.i { "$NAME -> registerNotification" }
        // Satisfies the startForeground requirement that follows startForegroundService, using
        // NotifyHelper's fixed notification ID.
        startForeground(NotifyHelper.serviceNotifyID, NotifyHelper.getServiceNotification(this).build())
    }

    private fun updateNotification() {
        LogTracer.i { "$NAME -> updateNotification" }
        NotifyHelper.updateServiceNotification(this)
    }

    /**
     * Bound to the main looper, so the update runnable runs on the main thread.
     */
    private val onExecuteHandler = Handler(Looper.getMainLooper())
    private val onExecuteRunnable = Runnable {
        LogTracer.i { "$NAME -> onExecuteRunnable" }
        updateNotification()
    }

    private fun requestUpdateHandler() {
        // Removing the pending runnable before posting collapses bursts into one update. For
        // example, events at 0 ms and 1000 ms give a single update at 2500 ms.
        onExecuteHandler.removeCallbacks(onExecuteRunnable)
        onExecuteHandler.postDelayed(onExecuteRunnable, 1500L)
        LogTracer.i { "$NAME -> requestUpdateHandler" }
    }
}
