/*
 * Shows a compact header with a title, an optional back arrow and an optional cash balance read
 * from AppDataStore and formatted with toLocale. Attributes read in the constructor decide what is
 * visible and whether tapping the balance opens the cash history screen. The visibility flag is
 * kept so refreshBalance can reuse it. actionBack gives one handler to both the arrow and the
 * title, and the title passes taps on only while the arrow is visible. The balance text and the
 * new-balance dot do not update on their own; the host calls refreshBalance after either changes.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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

internal class HeaderSmallView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Kept from hsv_visible_balance so refreshBalance keeps the dot hidden whenever the balance is
     * hidden.
     */
    private var visibleBalance = false
    /**
     * Read from hsv_action_balance; it only matters when visibleBalance is true.
     */
    private var actionBalance = false

    init {
        // Must run before the lookups below, which all search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_header_small, this)
        // recycle in finally releases the TypedArray whether or not a lookup throws.
        context.obtainStyledAttributes(attrs, R.styleable.HeaderSmallView).apply {
            try {
                getString(R.styleable.HeaderSmallView_title)?.let { title ->
                    findViewById<TextView>(R.id.avt_cp_chsl_tv_header_title).text = title
                }
                findViewById<ImageView>(R.id.avt_cp_chsl_iv_arrow_back).apply {
                    // The back arrow is hidden unless the attribute is true; actionBack later
                    // checks this visibility for title taps.
                    toVisible(getBoolean(R.styleable.HeaderSmallView_hsv_visible_back, false))
                }
                visibleBalance = getBoolean(R.styleable.HeaderSmallView_hsv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderSmallView_hsv_action_balance, false)
                findViewById<TickerView>(R.id.avt_cp_chsl_tv_header_balance).toVisible(visibleBalance)
                findViewById<ImageView>(R.id.avt_cp_chsl_iv_header_balance_icon).toVisible(visibleBalance)
                // Only when both flags are true does the balance TickerView itself get the tap
                // listener.
                if (visibleBalance && actionBalance) {
                    findViewById<TickerView>(R.id.avt_cp_chsl_tv_header_balance).setOnClickListener {
                        // Hiding the dot and clearing the stored flag keeps the dot hidden on
                        // later refreshBalance calls; without an Activity context no screen opens.
                        findViewById<View>(R.id.avt_cp_chsl_vw_header_balance_dot).toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.apply {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and construction continues; flags not yet read stay false,
                // so the balance stays hidden.
                LogTracer.e { "HeaderSmallView -> obtainStyledAttributes -> ${e.message}" }
            } finally {
                recycle()
            }
        }
        // Filled outside the try so the balance text is set even when reading the attributes
        // failed.
        findViewById<TickerView>(R.id.avt_cp_chsl_tv_header_balance).apply {
            text = AppDataStore.Cash.balance.toLocale
        }
        findViewById<View>(R.id.avt_cp_chsl_vw_header_balance_dot).toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    //region ### Base text ###
    fun updateTitleText(title: String) {
        findViewById<TextView>(R.id.avt_cp_chsl_tv_header_title).text = title
    }

    fun updateTitleResource(@StringRes resource: Int = 0) {
        findViewById<TextView>(R.id.avt_cp_chsl_tv_header_title).apply {
            // A resource of 0 blanks the title rather than calling setText with it.
            if (resource != 0) setText(resource) else text = ""
        }
    }
    //endregion

    //region ### Base action ###
    fun actionBack(action: (View) -> Unit) {
        // The arrow receives the handler directly.
        findViewById<ImageView>(R.id.avt_cp_chsl_iv_arrow_back).apply {
            setOnClickListener(action)
        }
        // The title becomes a second tap target for the same handler.
        findViewById<TextView>(R.id.avt_cp_chsl_tv_header_title).apply {
            setOnClickListener {
                // Visibility is checked at tap time, not when actionBack runs, so hiding or
                // showing the arrow later decides whether title taps go through; the handler then
                // receives the title view, not the arrow.
                if (this@HeaderSmallView.findViewById<ImageView>(R.id.avt_cp_chsl_iv_arrow_back).visibility == View.VISIBLE) {
                    action(it)
                }
            }
        }
    }
    //endregion

    //region ### Balance ###
    fun refreshBalance() {
        // Re-reads the balance and recomputes the dot, because nothing updates either on its own.
        findViewById<TickerView>(R.id.avt_cp_chsl_tv_header_balance).apply {
            text = AppDataStore.Cash.balance.toLocale
        }
        findViewById<View>(R.id.avt_cp_chsl_vw_header_balance_dot).toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }
    //endregion
}
