/*
 * Shows a cash box button whose look follows two shared values: whether the cash box feature is
 * switched on (AppConstants) and whether a box is available now (AppDataStore). The layout is
 * inflated in init before the first refresh, because the refresh finds child views by id. Callers
 * run updateCashBoxAvailable again whenever those values change, and pass the click handler
 * through action.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CashBoxButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView(context, attrs) {
    companion object {
        const val NAME = "CashBoxButtonView"
    }

    init {
        // Inflating with this as the root attaches the layout's children to this view, which
        // updateCashBoxAvailable needs for its findViewById calls.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cash_box_button, this)
        updateCashBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        // Clicks go through the debounce extension, so rapid repeat taps are handled there rather
        // than here.
        setOnClickWithDebounce { callback() }
    }

    fun updateCashBoxAvailable() {
        // When the feature is off, the child views are not touched and the view is only hidden by
        // the last line.
        if (AppConstants.Setting.CashBox.useCashBox) {
            LogTracer.i { "$NAME -> updateCashBoxAvailable" }
            findViewById<FrameLayout>(R.id.avt_cp_ccbbl_cash_box_frame).setBackgroundResource(
                if (AppDataStore.CashBox.isAvailable) R.drawable.avtcb_vd_cash_box_button
                else R.drawable.avtcb_vd_cash_box_button_off
            )
            findViewById<TextView>(R.id.avt_cp_ccbbl_cash_box_quantity).text =
                if (AppDataStore.CashBox.isAvailable) context.getString(R.string.zenrovel_string_box_button_quantity)
                else context.getString(R.string.zenrovel_string_box_button_quantity_empty)
        }
        // Runs in both branches, so the view is visible exactly when the feature is on.
        toVisible(AppConstants.Setting.CashBox.useCashBox)
    }
}
