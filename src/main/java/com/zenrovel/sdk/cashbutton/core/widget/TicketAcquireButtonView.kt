/*
 * Shows a ticket acquire button for one of two ticket kinds, cash or rv, and opens the matching
 * acquire screen when tapped while tickets remain. Each write to ticketCount and each initialize
 * call re-runs setView, which rebuilds every text, color, icon and background from ticketCount and
 * the type-dependent limit and period settings. The click handler is wired once in init with a
 * debounce. It only navigates after initialize has supplied an Activity and while ticketCount is
 * above zero.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.ticket.RvTicketAcquireActivity

import org.joda.time.LocalTime

internal class TicketAcquireButtonView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val NAME = "TicketAcquirButton"

        const val TYPE_CASH_TICKET = 1
        const val TYPE_RV_TICKET = 2
    }

    private var activity: Activity? = null
    private var mClickListener: View.OnClickListener? = null
    /**
     * Setting it redraws the whole view at once. Before initialize, it renders with the default
     * type, which is TYPE_CASH_TICKET because acquirType starts at 1.
     */
    var ticketCount = 0
        set(value) {
            field = value
            setView()
        }
    private var acquirType = 1

    /**
     * Any type other than TYPE_CASH_TICKET reads the rv ticket limit, not only TYPE_RV_TICKET. The
     * same fallback applies to the period, subtitle and icon lookups.
     */
    private fun getTicketLimitCount(): Int {
        if (acquirType == TYPE_CASH_TICKET) {
            return AppConstants.Setting.App.cashTicket.limitCount
        } else {
            return AppConstants.Setting.App.rvTicket.limitCount
        }}

    /**
     * Drives both navigation and the on/off styling. A zero or negative count means there is
     * nothing to acquire.
     */
    val isTicketAcquire get() = ticketCount > 0

    /**
     * Stores the host Activity needed to start the acquire screens, then redraws so texts and
     * icons match the new type.
     */
    fun initialize(_activity: Activity, _type: Int) {
        this.activity = _activity
        acquirType = _type
        setView()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_ticket_acquire_button, this)
        val lyContent = findViewById<RelativeLayout>(R.id.avt_acquire_ly_content)

        lyContent.setOnClickWithDebounce {

            landingActivity()
        }
    }

    private fun landingActivity() {
        // Taps are ignored while no ticket is available, so the off-state button never navigates.
        if (!isTicketAcquire) {
            return
        }

        // Before initialize, the activity is null and the tap does nothing. A type other than the
        // two constants also matches no branch.
        activity?.let { act ->
            when (acquirType) {
                TYPE_CASH_TICKET -> {
                    CashTicketAcquireActivity.start(act)
                }
                TYPE_RV_TICKET -> {
                    RvTicketAcquireActivity.start(act)
                }
            }
        }
    }

    private fun setView(){
        LogTracer.i{ "Ticket_$acquirType count :$ticketCount // ${getTicketLimitCount()} isTicketAcquire: $isTicketAcquire ${getAcquireConditionDescription(getTicketLimitCount())}" }

        // The description combines the acquire period, rendered as text, with the limit count from
        // settings.
        findViewById<TextView>(R.id.avt_acquire_tv_des).text = getAcquireConditionDescription(getTicketLimitCount())
        findViewById<TextView>(R.id.avt_acquire_tv_title).text = getTitle()
        findViewById<TextView>(R.id.avt_acquire_tv_sub_title).text = getSubTitle()
        findViewById<TextView>(R.id.avt_acquire_tv_ticket_count).text = getCountStr(ticketCount)
        findViewById<TextView>(R.id.avt_acquire_tv_ticket_limit_count).text = getLimitCountStr(getTicketLimitCount())

        findViewById<TextView>(R.id.avt_acquire_tv_des).setTextColor(getTextColor())
        findViewById<TextView>(R.id.avt_acquire_tv_title).setTextColor(getTextColor())
        findViewById<TextView>(R.id.avt_acquire_tv_sub_title).setTextColor(getTextColor())
        findViewById<TextView>(R.id.avt_acquire_tv_ticket_count).setTextColor(getTextColor())
        findViewById<TextView>(R.id.avt_acquire_tv_ticket_limit_count).setTextColor(getTextColor())
        findViewById<ImageView>(R.id.avt_acquire_bt_ticket).setImageResource(getButtonIcon())
        findViewById<RelativeLayout>(R.id.avt_acquire_ly_content).setBackgroundResource(getBgColor())

    }

    private fun getTicketPeriod(): Int {
        if (acquirType == TYPE_CASH_TICKET) {
            return AppConstants.Setting.App.cashTicket.period
        } else {
            return AppConstants.Setting.App.rvTicket.period
        }
    }
    private fun getTitle(): String {
        return context.getString(R.string.zenrovel_string_button_acquire_ticket)
    }

    private fun getSubTitle(): String {
        return if (acquirType == TYPE_CASH_TICKET) {
            context.getString(R.string.zenrovel_string_button_touch_for_acquire_ticket)
        } else {
            context.getString(R.string.zenrovel_string_button_rv_for_acquire_ticket)
        }
    }

    private fun getAcquireConditionDescription(limitCount: Int): String {
        // Arguments are passed as the period text first and the limit count second, so the
        // resource's placeholders must follow that order.
        return String.format(context.getString(R.string.zenrovel_string_cash_ticket_acquire_button_condition_description), getTicketAcquireTime(), limitCount)
    }

    private fun getTicketAcquireTime(): String {
        // The period in seconds is added to midnight, and only the hour and minute fields are
        // read. For example, 5400 seconds becomes 01:30 and yields "1" with the hour suffix, then
        // "30" with the minute suffix. LocalTime wraps past midnight, so whole days are lost.
        // Seconds below a minute are dropped, so 30 seconds yields an empty string.
        val localTime = LocalTime(0, 0).plusSeconds(getTicketPeriod())

        var r = ""

        if (localTime.hourOfDay > 0) {
            r += localTime.hourOfDay.toString() + "시간"
        }

        if (localTime.minuteOfHour > 0) {
            r += localTime.minuteOfHour.toString() + "분"
        }

        return r
    }

    private fun getCountStr(count: Int): String {
        return count.toString()
    }

    private fun getLimitCountStr(limitCount: Int): String {
        // Rendered next to the count, so a limit of 5 shows as "/5".
        return "/$limitCount"
    }

    /**
     * All five text fields share one color, chosen only by availability.
     */
    private fun getTextColor(): Int {
        return if (isTicketAcquire) {
            Color.parseColor("#ffffffff")
        } else {
            Color.parseColor("#8a98a7")
        }
    }

    /**
     * The icon depends on both the ticket type and availability, giving four possible drawables.
     */
    private fun getButtonIcon(): Int {
        if (acquirType == TYPE_CASH_TICKET) {
            return if (isTicketAcquire){
                R.drawable.avtcb_ic_acquire_ticket_on
            }else{
                R.drawable.avtcb_ic_acquire_ticket_off
            }
        } else {
            return if (isTicketAcquire){
                R.drawable.avtcb_ic_acquire_rv_ticket_on
            }else{
                R.drawable.avtcb_ic_acquire_rv_ticket_off
            }
        }
    }

    /**
     * Returns a drawable resource id rather than a color int, because the caller passes it to
     * setBackgroundResource.
     */
    private fun getBgColor(): Int {
        return if (isTicketAcquire) {
            R.drawable.avtcb_shp_rt_ff9100_r4
        } else {
            R.drawable.avtcb_shp_rt_c1bfd4_r4
        }
    }
}
