/*
 * A pop-control service that, once started, listens for two broadcast actions and keeps its
 * service notification updated through NotifyHelper. onCreate records the live instance in a
 * companion field and prepares a pending intent for the pop unit ID stored in PrefRepository.
 * onDestroy clears that field and unregisters the receiver. A landing broadcast sends that pending
 * intent when the overlay permission check passes. Otherwise, or if anything throws, it opens the
 * host app's launch activity with a PAGE_CODE extra. A total-reward broadcast only refreshes the
 * notification.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig

class CashPopControlService : PopControlService() {
    companion object {
        const val NAME = "ZenviTecBenefitHelper#Service"

        @Volatile
        private var service: CashPopControlService? = null

        val isInitialize: Boolean
            get() {
                return service != null
            }
    }

    private var builder: NotificationCompat.Builder? = null
    private var cashPopPendingIntent: PendingIntent? = null

    override fun onCreate() {
        super.onCreate()
        // This assignment comes right after super.onCreate, so isInitialize already reports true
        // while the pending intent below is being built.
        service = this@CashPopControlService
        LogTracer.i { "$NAME -> onCreate()" }
        // The pop unit ID is read once here, so a later change to it is not used until the service
        // is created again.
        cashPopPendingIntent = getPopPendingIntent(
            PrefRepository.BuzzBenefit.popUnitID,
            this
        )
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // START_STICKY asks the system to restart the service if it is killed, and each start runs
        // registerReceivers again.
        super.onStartCommand(intent, flags, startId)
        LogTracer.i { "$NAME -> onStartCommand" }
        registerReceivers()
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTracer.i { "$NAME -> onDestroy" }
        // The field is cleared before unregistering, so isInitialize turns false even if
        // unregistering throws.
        service = null
        unregisterReceivers()
    }

    private var popNotificationConfig: PopNotificationConfig? = null


    override fun buildForegroundNotification(
        unitId: String,
        popNotificationConfig: PopNotificationConfig
    ): Notification {
        // The config handed in by the base class is stored on the instance, and the returned
        // notification is built by NotifyHelper from this service's context.
        this.popNotificationConfig = popNotificationConfig
        // From API 26 a builder takes a channel ID, here read from a string resource. Older
        // releases use the constructor without a channel.
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.zenrovel_string_notify_service_chennel_name)
            NotificationCompat.Builder(this, channelName)
        } else {
            NotificationCompat.Builder(this)
        }
        return NotifyHelper.getServiceNotification(this).build()
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        LogTracer.i { "$NAME -> onRebind()" }
    }

    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        ContextCompat.registerReceiver(
            this,
            actionReceiver,
            IntentFilter().apply {
                addAction(Flower.ACTION_NAME_CASH_POP_TOTAL_REWARD)
                addAction(Flower.ACTION_NAME_CASH_POP_LANDING)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // unregisterReceivers checks this flag, so a service destroyed before any onStartCommand
        // skips unregistering.
        isRegisterReceiver = true

        NotifyHelper.updateServiceNotification(context = this)
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // Any exception from refreshing the notification or unregistering is logged and swallowed,
        // so onDestroy still completes.
        if (isRegisterReceiver) {
            try {
                NotifyHelper.updateServiceNotification(context = this)
                unregisterReceiver(actionReceiver)
            } catch (exception: Exception) {
                LogTracer.e { "$NAME-> unregisterReceivers -> exception: ${exception.message}" }
            }
        }
    }

    private var isRegisterReceiver: Boolean = false
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            // A null intent or action is ignored, and any action other than the two registered
            // ones falls to the else branch and does nothing.
            intent?.action?.let { action ->
                when (action) {
                    Flower.ACTION_NAME_CASH_POP_LANDING -> {
                        LogTracer.i { "$NAME -> actionReceiver-> ACTION_NAME_CASH_POP_LANDING" }
                        try {
                            // With overlay permission the prepared pop intent is sent. If it is
                            // null, only a log line is written and nothing opens.
                            when (ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(context)) {
                                true -> cashPopPendingIntent?.send() ?: kotlin.run {
                                    LogTracer.i { "$NAME -> actionReceiver-> ACTION_NAME_CASH_POP_LANDING -> cashPopPendingIntent is Null" }
                                }

                                false -> {
                                    // getLaunchIntentForPackage can return null, leaving
                                    // launchIntent null. Otherwise putExtra returns the same
                                    // Intent, so the let yields it with PAGE_CODE added.
                                    val launchIntent = context.packageManager
                                        .getLaunchIntentForPackage(context.packageName)
                                        ?.let { intent ->
                                            intent.putExtra(
                                                "PAGE_CODE",
                                                "ZenviTecBenefitHelper#CashPop"
                                            )
                                        }
                                    // FLAG_UPDATE_CURRENT replaces the extras of an existing
                                    // pending intent with the same request code. FLAG_IMMUTABLE
                                    // satisfies the mutability flag that API 31 and above require.
                                    val pendingIntent: PendingIntent? = PendingIntent.getActivity(
                                        context,
                                        1123,
                                        launchIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                                    )
                                    pendingIntent?.send()
                                }
                            }


                        } catch (e: Exception) {
                            // fall back to opening the host app's launch activity
                            LogTracer.i { "$NAME -> actionReceiver-> Exception -> ${e.message}" }
                            // This repeats the no-permission path, so a failure in the permission
                            // check or in send still opens the host app.
                            val launchIntent = context.packageManager
                                .getLaunchIntentForPackage(context.packageName)
                                ?.let { intent ->
                                    intent.putExtra(
                                        "PAGE_CODE",
                                        "ZenviTecBenefitHelper#CashPop"
                                    )
                                }
                            val pendingIntent: PendingIntent? = PendingIntent.getActivity(
                                context,
                                1123,
                                launchIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                            )
                            pendingIntent?.send()
                        }


                    }

                    // A reward broadcast only rebuilds the service notification, using the
                    // receiver's context.
                    Flower.ACTION_NAME_CASH_POP_TOTAL_REWARD -> NotifyHelper.updateServiceNotification(context = context)
                    else -> Unit
                }
            }
        }
    }

    private var notificationManager: NotificationManager? = null

    override fun createNotificationChannelIfNeeded() {
        // Channel setup is delegated to NotifyHelper.checkNotificationsEnabled, with this service
        // as the context.
        NotifyHelper.checkNotificationsEnabled(context = this)
    }
}
