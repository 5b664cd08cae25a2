/*
 * Supplies the feed header: onCreateView sends an event tagged with this class and returns an
 * unattached header view, and onBindView fills that view with the reward. Binding stores the raw
 * reward in PrefRepository.PopPopBox.cashPopFeedTotalReward, which CashPopAdMessageView.updateView
 * also writes, while the text shows the converted cash value. Of the MainBaseFragment supertype
 * and the FeedHeaderViewAdapter interface, only the adapter methods are used here.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CashPopFeedHeaderViewAdapter : MainBaseFragment(), FeedHeaderViewAdapter {

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        LogTracer.i { "EventLogger -> sendEvent -> onCreateView()" }
        // The event is keyed by this runtime class and is sent on every header creation.
        EventLogger.sendEvent(this::class.java)
        // The inflater comes from the context's system service; parent only supplies layout
        // params, and the view is returned unattached.
        return with(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.avtcb_ly_component_pop_feed_header,
                parent,
                false
            )
        ) {
            // The with block yields the inflated view unchanged.
            return@with this
        }
    }

    override fun onBindView(view: View, reward: Int) {
        PrefRepository.PopPopBox.cashPopFeedTotalReward = reward
        // The view must contain this text view, as the layout inflated in onCreateView does.
        view.findViewById<AppCompatTextView>(R.id.avt_cp_cpfhl_tv_total_reward).text =
            ZenviTecBenefitHelper.getRewardExchangeCash(reward)
    }
}
