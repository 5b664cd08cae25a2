package com.zenrovel.sdk.cashbutton.ui.offerwall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWalls
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

/**
 * The hub's offerwall tab: the offers not hidden by the user, each opening OfferWallViewActivity;
 * what became of an offer there comes back as "parcel:offerwall-action-result".
 */
class OfferWallMainFragment : MainBaseFragment() {
    companion object {
        const val NAME = "OfferWallMainFragment"

        fun createInstance() = OfferWallMainFragment()
    }

    private var offers: MutableList<ResOfferWalls.OfferWallItemEntity>? = null

    override fun receiveBalanceUpdate() {
        view?.findViewById<HeaderBaseView>(R.id.avt_cp_omf_header)?.refreshBalance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.avtcb_ly_offerwall_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HeaderBaseView>(R.id.avt_cp_omf_header).actionClose { parentActivity.actionClose() }
        view.findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).run {
            setListLayoutManager(LinearLayoutManager(parentActivity))
            actionRetry { requestOfferWalls() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The More tab asks for a reload after it restored the hidden offers.
        if (offers == null || parentActivity.refreshOfferwallList) {
            parentActivity.refreshOfferwallList = false
            requestOfferWalls()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != OfferWallViewActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val action = data?.getParcelableExtra<OfferWallActionParcel>("parcel:offerwall-action-result") ?: return
        val list = offers ?: return
        if (action.currentPos !in list.indices) return
        if (action.isHides) list.removeAt(action.currentPos) else list[action.currentPos].journeyState = action.journeyState
        view?.findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list)?.setListAdapter(OfferWallAdapter(list))
    }

    private fun requestOfferWalls() {
        loadingDialog.show()
        ApiAdvertising.getOfferwalls(object : IEnvelopeCallback<ResOfferWalls> {
            override fun onSuccess(success: ResOfferWalls) {
                loadingDialog.dismiss()
                if (!isAvailable()) return
                val hidden = PrefRepository.OfferWall.hiddenItems
                offers = success.offerWallList.filter { it.advertiseID !in hidden }.toMutableList()
                requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).setListAdapter(OfferWallAdapter(offers!!))
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                if (!isAvailable()) return
                requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    inner class OfferWallAdapter(private val items: List<ResOfferWalls.OfferWallItemEntity>) : RecyclerView.Adapter<OfferWallAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_offerwall, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(items[position], position)

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindView(entity: ResOfferWalls.OfferWallItemEntity, position: Int) {
                glider.load(entity.iconUrl).error(R.drawable.avtcb_vd_coin_16x16).into(itemView.findViewById<ImageView>(R.id.avt_cp_lrol_iv_icon))
                itemView.findViewById<TextView>(R.id.avt_cp_lrol_tv_title).text = entity.title
                itemView.findViewById<TextView>(R.id.avt_cp_lrol_tv_action_name).text = entity.actionName
                itemView.findViewById<TextView>(R.id.avt_cp_lrol_tv_reward).text = entity.reward.toLocale
                itemView.findViewById<View>(R.id.avt_cp_lrol_iv_badge).toVisible(entity.journeyState == OfferWallJourneyType.PARTICIPATE)
                itemView.alpha = if (entity.journeyState.value >= OfferWallJourneyType.COMPLETED_FAILED.value) 0.4f else 1f
                itemView.setOnClickListener {
                    OfferWallViewActivity.start(parentActivity, OfferWallParcel(entity.advertiseID, entity.title, entity.reward, position))
                }
            }
        }
    }
}
