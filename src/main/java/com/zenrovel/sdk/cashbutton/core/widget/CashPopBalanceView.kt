/*
 * Shows the cash balance in a ticker with an optional new-balance dot, configured from two
 * HeaderBaseView attributes. The init block inflates the layout, reads the visibility and action
 * flags, and hides the icon and ticker unless the visibility flag is set. It wires a tap to the
 * cash history screen only when both flags are set, then shows the current balance. refreshBalance
 * repeats that last step on demand.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity

class CashPopBalanceView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    // Both flags default to false and stay false if reading the attributes throws before they are
    // set.
    private var visibleBalance = false
    private var actionBalance = false

    init {
        LayoutInflater.from(context).inflate(
            R.layout.avtcb_ly_component_cashpop_ticker_balance, this
        )

        // recycle runs in finally, so the typed array is returned even when reading fails;
        // failures are only logged.
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView).apply {
            try {
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)
                findViewById<ImageView>(R.id.avt_cp_cctbl_cashpop_iv_toolbar_balance_icon).toVisible(visibleBalance)
                findViewById<TickerView>(R.id.avt_cp_cctbl_cashpop_tv_toolbar_balance).toVisible(visibleBalance)

                if (visibleBalance && actionBalance) {
                    // Clearing IsNew.cashBalance keeps the dot hidden on later binds. The history
                    // screen opens only if the context is an Activity itself, not a wrapper around
                    // one.
                    findViewById<LinearLayout>(R.id.avt_cp_cctbl_cashpop_ly_toolbar_balance).setOnClickListener {
                        findViewById<View>(R.id.avt_cp_cctbl_cashpop_vw_balance_dot).toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.run {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (exception: Exception) {
                LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> ${exception.message}" }
            } finally {
                recycle()
            }
        }

        findViewById<TickerView>(R.id.avt_cp_cctbl_cashpop_tv_toolbar_balance).setText(
            AppDataStore.Cash.balance.toLocale
        )
        // The dot needs both the visible flag and an unseen balance, so a hidden balance never
        // shows it.
        findViewById<View>(R.id.avt_cp_cctbl_cashpop_vw_balance_dot).toVisible(
            visibleBalance && PrefRepository.IsNew.cashBalance
        )
    }


    // Re-reads the balance and the new flag; call it after the cash balance changes, since nothing
    // here observes it.
    fun refreshBalance() {
        findViewById<TickerView>(R.id.avt_cp_chbl_tv_header_balance).setText(
            AppDataStore.Cash.balance.toLocale
        )
        findViewById<View>(R.id.avt_cp_chbl_vw_header_balance_dot).toVisible(
            visibleBalance && PrefRepository.IsNew.cashBalance
        )
    }
}
