/*
 * Shows a ticket button whose icon, frame and number reflect how many tickets can be received.
 * That number is the sum of the regular and RV ticket conditions in AppDataStore. The count is
 * applied on inflation and again on each update() call. The click callback is attached only
 * through action(). Both update() and the click path do nothing while PrefRepository.Ticket.use is
 * off.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

class TicketButtonView(context: Context, attrs: AttributeSet? = null) : BaseButtonView(context, attrs) {

    companion object {
        const val NAME = "TicketButtonView"
    }

    /**
     * Holds the sum last passed to applyCount; it can be read from outside but is written only
     * there.
     */
    var count = 0
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_ticket_button, this)
        this.applyCount(AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount)
        // Visibility is decided only at construction; update() never changes it afterwards.
        this.visibility = if (PrefRepository.Ticket.use) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun applyCount(count: Int) {
        this.count = count
        when {
            // Only a positive sum switches to the "on" drawables; zero and any negative sum get
            // "off". For example, 2 + 3 = 5 shows the on icon and frame with the number formatted
            // through toLocale.
            count > 0 -> {
                this.findViewById<ImageView>(R.id.avt_cp_ctbl_ticket_button_icon).setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                this.findViewById<FrameLayout>(R.id.avt_cp_ctbl_ticket_button_frame).setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            }
            else -> {
                this.findViewById<ImageView>(R.id.avt_cp_ctbl_ticket_button_icon).setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                this.findViewById<FrameLayout>(R.id.avt_cp_ctbl_ticket_button_frame).setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
        }
        this.findViewById<TextView>(R.id.avt_cp_ctbl_ticket_button_amount).apply {
            text = count.toLocale
        }
    }

    fun update() {
        // While tickets are off, the count and drawables keep whatever values they last had.
        if (!PrefRepository.Ticket.use) return

        this.applyCount(AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount)
        LogTracer.i { "TicketButtonView -> update() -> receivableCount:${this.count}" }
    }

    fun action(callback: () -> Unit) {
        this.setOnClickWithDebounce {
            // The flag is read at tap time, so turning tickets off after action() silences the
            // callback without removing the listener.
            if (!PrefRepository.Ticket.use) return@setOnClickWithDebounce

            callback()
        }
    }
}
