/*
 * Shows a header with a title, an optional close icon and an optional cash balance taken from
 * AppDataStore and formatted with toLocale. The constructor reads the XML attributes once to
 * decide which parts are visible and whether tapping the balance opens the cash history screen.
 * Those choices are kept in two flags that later calls reuse. Nothing here watches for changes, so
 * the host calls refreshBalance after the balance or the new-balance flag changes. The dot beside
 * the balance shows only while the balance is visible and PrefRepository.IsNew.cashBalance is
 * true.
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
import android.widget.TextView
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity

internal class HeaderBaseView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Set once from hbv_visible_balance; refreshBalance reuses it so the dot stays hidden whenever
     * the balance is hidden.
     */
    private var visibleBalance = false
    /**
     * Set once from hbv_action_balance; it has an effect only when visibleBalance is also true.
     */
    private var actionBalance = false

    init {
        // Inflated first because every findViewById below needs the layout's children to exist.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_header_base, this)
        // The TypedArray must be released, so recycle sits in finally and runs even when a lookup
        // throws.
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView).apply {
            try {
                // A missing title attribute leaves the title text the layout already gives.
                getString(R.styleable.HeaderBaseView_title)?.let { title ->
                    findViewById<TextView>(R.id.avt_cp_chbl_tv_header_title).text = title
                }
                findViewById<ImageView>(R.id.avt_cp_chbl_iv_header_close).apply {
                    // The close icon stays hidden unless the attribute is true; its click handler
                    // is attached later through actionClose.
                    toVisible(getBoolean(R.styleable.HeaderBaseView_hbv_visible_close, false))
                }
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)
                findViewById<ImageView>(R.id.avt_cp_chbl_iv_header_balance_icon).toVisible(visibleBalance)
                findViewById<TickerView>(R.id.avt_cp_chbl_tv_header_balance).toVisible(visibleBalance)
                // The listener goes on the balance container only when both flags are true; for
                // example, visible=true and action=false shows a balance with no tap handler.
                if (visibleBalance && actionBalance) {
                    findViewById<LinearLayout>(R.id.avt_cp_chbl_ly_balance).setOnClickListener {
                        // A tap hides the dot and clears the stored flag, so later refreshBalance
                        // calls keep the dot hidden.
                        findViewById<View>(R.id.avt_cp_chbl_vw_header_balance_dot).toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.apply {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (e: Exception) {
                // The error is logged and construction continues; flags not yet read stay false,
                // which hides the balance.
                LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> ${e.message}" }
            } finally {
                recycle()
            }
        }
        // Set outside the try so the balance text is filled even if reading the attributes failed.
        findViewById<TickerView>(R.id.avt_cp_chbl_tv_header_balance).apply {
            text = AppDataStore.Cash.balance.toLocale
        }
        findViewById<View>(R.id.avt_cp_chbl_vw_header_balance_dot).toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    //region ### Base text ###
    fun updateTitleText(title: String) {
        findViewById<TextView>(R.id.avt_cp_chbl_tv_header_title).text = title
    }

    /**
     * The default 0 clears the title.
     */
    fun updateTitleResource(@StringRes resource: Int = 0) {
        findViewById<TextView>(R.id.avt_cp_chbl_tv_header_title).apply {
            // A resource of 0 means no resource and blanks the title, instead of passing 0 to
            // setText.
            if (resource == 0) text = "" else setText(resource)
        }
    }
    //endregion

    //region ### Base action ###
    fun actionClose(action: (View) -> Unit) {
        findViewById<ImageView>(R.id.avt_cp_chbl_iv_header_close).setOnClickListener(action)
    }
    //endregion

    //region ### Balance ###
    fun refreshBalance() {
        // Re-reads the current balance and recomputes the dot from the stored new-balance flag.
        findViewById<TickerView>(R.id.avt_cp_chbl_tv_header_balance).apply {
            text = AppDataStore.Cash.balance.toLocale
        }
        findViewById<View>(R.id.avt_cp_chbl_vw_header_balance_dot).toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }
    //endregion
}
