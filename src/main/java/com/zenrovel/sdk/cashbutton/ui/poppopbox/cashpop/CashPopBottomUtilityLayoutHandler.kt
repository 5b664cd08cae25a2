/*
 * Builds the bottom utility bar of the pop feed: onLayoutCreated inflates a layout, adds it to the
 * given parent, and then starts the bar's three buttons (pop box, ticket and cash button) by
 * calling action() on each.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.PopPopBoxButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonInCashPop
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler

class CashPopBottomUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {

    override fun onLayoutCreated(parent: ViewGroup?) {
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // attaching it; the addView below attaches it.
        with(LayoutInflater.from(parent?.context).inflate(R.layout.avtcb_ly_component_cashpop_bottom_utility, parent, false)) {
            parent?.addView(this)
            // The buttons are looked up inside the inflated view, so this runs only after
            // inflation, once for each created layout.
            findViewById<PopPopBoxButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view).action()
            findViewById<TicketButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_ticket_view).action()
            findViewById<CashButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_cashbutton_view).action()
        }
    }

}
