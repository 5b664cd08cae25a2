/*
 * Supplies the feed header view and reports the header's reward amount to MainActivity.
 * onCreateView inflates the header and keeps the context when it is a MainActivity. onBindView
 * converts each reward with ZenviTecBenefitHelper.getRewardExchangeCash and passes the result to
 * that activity.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    internal var activity: MainActivity? = null

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        // For any other context the field keeps its previous value, which is null until a
        // MainActivity is seen; while it is null, onBindView forwards nothing.
        if (context is MainActivity) activity = context
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With attachToRoot set to false, inflate returns the header root itself rather than the
        // parent.
        return layoutInflater.inflate(R.layout.avtcb_ly_component_feed_header, parent, false)
    }

    override fun onBindView(view: View, reward: Int) {
        LogTracer.i { "FeedMainFragment -> CustomFeedHeaderViewAdapter -> onBindView : $reward" }
        activity?.feedTotalReward(ZenviTecBenefitHelper.getRewardExchangeCash(reward))
    }

    override fun onDestroyView() {}
}
