package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotices
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.NoticeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The notice list; a notice opens in NoticeViewActivity.
 */
class NoticeListActivity : AppBaseActivity() {
    companion object {
        const val NAME = "NoticeListActivity"

        fun start(context: Activity) {
            context.start(Intent(context, NoticeListActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, ActivityTransitionType.NONE.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_notice_list_activity)
        findViewById<HeaderSmallView>(R.id.avt_cp_nla_header).actionBack { finish() }
        findViewById<ComplexListView>(R.id.avt_cp_nla_wrap_list).apply {
            setListLayoutManager(LinearLayoutManager(this@NoticeListActivity))
            actionRetry { requestNotices() }
        }
        requestNotices()
    }

    private fun requestNotices() {
        findViewById<ComplexListView>(R.id.avt_cp_nla_wrap_list).status = ComplexListView.ComplexStatus.LOADING
        ApiSupport.getNotices(object : IEnvelopeCallback<ResNotices> {
            override fun onSuccess(success: ResNotices) {
                findViewById<ComplexListView>(R.id.avt_cp_nla_wrap_list).setListAdapter(NoticeListAdapter(success.items))
            }

            override fun onFailure(failure: EnvelopeFailure) {
                findViewById<ComplexListView>(R.id.avt_cp_nla_wrap_list).status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    internal inner class NoticeListAdapter(private val notices: List<NoticeItemEntity>) : RecyclerView.Adapter<NoticeListAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_notice, parent, false))

        override fun getItemCount(): Int = notices.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(notices[position])

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bindView(entity: NoticeItemEntity) {
                itemView.findViewById<TextView>(R.id.avt_cp_lrnl_tv_title).text = entity.subject
                itemView.findViewById<TextView>(R.id.avt_cp_lrnl_tv_datetime).text = entity.noticeDateTime?.toString("yyyy.MM.dd")
                itemView.findViewById<View>(R.id.avt_cp_lrnl_tv_top).toVisible(entity.displayTop)
                itemView.setOnClickListener {
                    NoticeViewActivity.start(this@NoticeListActivity, NoticeParcel(entity.noticeID))
                }
            }
        }
    }
}
