// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_roulette_list_activity by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_roulette_list_activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.TicketAcquireButtonView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView

/**
 * These getters search the Activity's views on every access, whereas the Kotlin Android Extensions
 * plugin keeps a per-Activity cache of views already found.
 */
internal val Activity.avt_cp_rla_tv_cash_ticket_quantity: TextView get() = findViewById(R.id.avt_cp_rla_tv_cash_ticket_quantity)
internal val Activity.avt_cp_rla_button_cash_ticket_acquire: TicketAcquireButtonView get() = findViewById(R.id.avt_cp_rla_button_cash_ticket_acquire)
internal val Activity.avt_cp_rla_button_cash_ticket_rv_acquire: TicketAcquireButtonView get() = findViewById(R.id.avt_cp_rla_button_cash_ticket_rv_acquire)
internal val Activity.avt_cp_rla_rcv_winner_list: RecyclerView get() = findViewById(R.id.avt_cp_rla_rcv_winner_list)
internal val Activity.avt_cp_rla_wrap_list: ComplexListView get() = findViewById(R.id.avt_cp_rla_wrap_list)
internal val Activity.avt_cp_rla_header: HeaderBaseView get() = findViewById(R.id.avt_cp_rla_header)
internal val Activity.avt_cp_fmf_linearBannerView: LinearBannerView get() = findViewById(R.id.avt_cp_fmf_linearBannerView)
