/*
 * Starts CashNotifyService when any broadcast reaches this receiver, but only after the SDK config
 * is initialized and three flags all hold: cash button status, login state and the
 * notification-bar preference. On Android O and later it uses startForegroundService, which
 * obliges the service to call startForeground soon after; CashNotifyService does this in
 * onStartCommand.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

class BootReceiver : BroadcastReceiver() {

    companion object {
        const val NAME = "BootReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With no context nothing can be started, so the broadcast is ignored.
        context ?: return
        Log.e(NAME, " onReceive -> CashButtonConfig.isInitialized ${CashButtonConfig.isInitialized}")
        // Config and account state are not read until the SDK is initialized.
        if (!CashButtonConfig.isInitialized) return
        if (verifyAppStatus()) {
            LogTracer.i { "$NAME -> onReceive -> startService" }
            val startServiceIntent = Intent(context, CashNotifyService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startServiceIntent)
            } else {
                context.startService(startServiceIntent)
            }
        }
    }

    private fun verifyAppStatus(): Boolean {
        LogTracer.i {
            "$NAME -> onReceive -> { " +
                "CashButtonConfig.cashButtonStatus: ${CashButtonConfig.cashButtonStatus}" +
                ", AppConstants.Account.isLogin: ${AppConstants.Account.isLogin}" +
                ", PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}" +
                ",  }"
        }
        // All three must be true. For example, a logged-in user who allows the notification bar
        // but has cashButtonStatus false gets false, and the service is not started.
        return CashButtonConfig.cashButtonStatus &&
            AppConstants.Account.isLogin &&
            PrefRepository.Account.allowNotificationBar
    }
}
