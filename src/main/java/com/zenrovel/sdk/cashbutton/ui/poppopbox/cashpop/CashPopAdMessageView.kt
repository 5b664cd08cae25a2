/*
 * Shows the pop ad message: the constructor inflates a layout holding a preview message and a
 * countdown label, and each updateView call refreshes both from the reward and remaining seconds.
 * Every update also writes the raw reward to PrefRepository.PopPopBox.cashPopFeedTotalReward, the
 * same preference that CashPopFeedHeaderViewAdapter.onBindView writes. The display duration is
 * fixed at three seconds.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView

class CashPopAdMessageView : PopAdMessageView {

    companion object {
        const val NAME = "CashPopAdMessageView"
    }

    /**
     * Passing this view as the inflate root attaches the layout's children directly to it.
     */
    constructor(context: Context) : super(context) {
        with(LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cashpop_custom_popad_message, this)) {
            findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_message)
            findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_time)
        }
    }

    override fun getMessage(): String = ""

    override fun getDurationInSeconds(): Int = 3

    /**
     * Each call overwrites the stored total, so the preference keeps whatever reward the latest
     * call passed.
     */
    override fun updateView(reward: Int, remainSeconds: Int) {
        LogTracer.i { "CashPopAdMessageView --> updateView --> exchangeRateReward : ${ZenviTecBenefitHelper.getRewardExchangeCash(reward)}" }
        PrefRepository.PopPopBox.cashPopFeedTotalReward = reward
        findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_message).run {
            // The string resource is used as a format pattern filled with the converted cash
            // value; toHtml then renders any markup in the result.
            text = String.format(
                resources.getString(R.string.zenrovel_string_cashpop_preview_message),
                ZenviTecBenefitHelper.getRewardExchangeCash(reward)
            ).toHtml
        }
        findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_time).run {
            // Rebuilt on every call, so the countdown shows the remainSeconds value of the latest
            // update.
            text = "$remainSeconds 초 후에 닫힙니다..."
        }
    }
}
