/*
 * Renders a compact ticket button showing the combined receivable count of cash and rv tickets. It
 * switches icon and frame between on and off drawables depending on whether that sum is above
 * zero. At construction it synchronizes both ticket conditions, hides itself when ticket use is
 * off in preferences, and reads the first count. While attached to a window, it listens for three
 * Flower broadcasts and re-reads the count on each one, unregistering on detach. A separate action
 * call makes taps start the host app's launch activity.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class TicketButtonInCashPop(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val NAME = "TicketButtonInCashPop"
    }

    /**
     * Only update() assigns it. Each assignment restyles the icon and frame and writes the count
     * through the toLocale extension.
     */
    var count: Int = 0
        private set(value) {
            field = value
            if (count > 0) {
                findViewById<ImageView>(R.id.avt_cp_cctbl_cashpop_ticket_button_icon).setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                findViewById<FrameLayout>(R.id.avt_cp_cctbl_cashpop_ticket_button_frame).setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            } else {
                findViewById<ImageView>(R.id.avt_cp_cctbl_cashpop_ticket_button_icon).setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                findViewById<FrameLayout>(R.id.avt_cp_cctbl_cashpop_ticket_button_frame).setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
            findViewById<TextView>(R.id.avt_cp_cctbl_cashpop_ticket_button_amount).text = count.toLocale
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cashpop_ticket_button, this)

        // sync ticket conditions before reading the receivable counts
        AppDataStore.TicketCondition.synchronization()
        AppDataStore.RvTicketCondition.synchronization()

        // Visibility is decided once, here. A later change to the preference neither hides nor
        // shows the view, since neither update() nor the receiver touches visibility.
        visibility = if (PrefRepository.Ticket.use) {
            View.VISIBLE
        } else {
            View.GONE
        }
        update()
        // The logged sum is read from PrefRepository, while update() reads AppDataStore, so the
        // two values come from separate reads.
        LogTracer.e{"TicketButtonInCashPop --> init -->  count: ${PrefRepository.Ticket.receivableCount + PrefRepository.RvTicket.receivableCount}"}
    }

    /**
     * Declared after init, so this field and actionReceiver are initialized after the init block
     * runs; init uses neither of them.
     */
    private var isRegisterReceiver = false

    private val actionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The action check repeats the registered filter, so a null intent or any other action
            // is ignored.
            if (intent?.action in setOf(
                    Flower.ACTION_NAME_TICKET_QUANTITY,
                    Flower.ACTION_NAME_TICKET_CONDITION,
                    Flower.ACTION_NAME_RV_TICKET_CONDITION
                )
            ) {
                update()
            }
        }
    }

    /**
     * Must be called for taps to do anything, since init sets no click listener.
     * FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity. If the package
     * has no launch intent, the tap does nothing.
     */
    internal fun action() {
        this.setOnClickListener {
            val packageManager: PackageManager = context.getPackageManager()
            val launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName())
            launchIntent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(launchIntent)
            }
        }
    }

    fun update() {
        // Sums both receivable counts. For example, 2 cash and 3 rv tickets give 5, which selects
        // the on drawables.
        count = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
    }

    private fun registerReceivers() {
        LogTracer.i { "TicketButtonInCashPop-> registerReceivers" }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(context, actionReceiver, IntentFilter().apply {
            this.addAction(Flower.ACTION_NAME_TICKET_QUANTITY)
            this.addAction(Flower.ACTION_NAME_TICKET_CONDITION)
            this.addAction(Flower.ACTION_NAME_RV_TICKET_CONDITION)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        isRegisterReceiver = true
    }

    private fun unregisterReceivers() {
        LogTracer.i { "TicketButtonInCashPop-> unregisterReceivers" }
        // The flag avoids unregistering a receiver that was never registered. Any exception from
        // these calls is logged rather than thrown, so detaching never fails here.
        try {
            if (isRegisterReceiver) {
                NotifyHelper.updateServiceNotification(context)
                context.unregisterReceiver(actionReceiver)
            }
        } catch (e: Exception) {
            LogTracer.e { "TicketButtonInCashPop-> unregisterReceivers -> exception: ${e.message}" }
        }
    }

    /**
     * Registration is tied to window attachment so the receiver is active only while the view is
     * shown. Each attach pairs with the unregister in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        registerReceivers()
        LogTracer.i { "TicketButtonInCashPop-> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        unregisterReceivers()
        LogTracer.i { "TicketButtonInCashPop-> onDetachedFromWindow" }
    }
}
