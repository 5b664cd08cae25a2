package com.zenrovel.sdk.cashbutton.ui.contact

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContacts
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The user's reward inquiries ("문의내역") with their state; one opens the inquiry form again to
 * follow it up.
 */
internal class ContactListActivity : AppBaseActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.start(Intent(activity, ContactListActivity::class.java), ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_contact_list_activity)
        findViewById<HeaderSmallView>(R.id.avt_cp_cla_header).actionBack { finish() }
        findViewById<ComplexListView>(R.id.avt_cp_cla_wrap_list).run {
            setListLayoutManager(LinearLayoutManager(this@ContactListActivity))
            actionRetry { requestContacts() }
        }
    }

    override fun onResume() {
        super.onResume()
        requestContacts()
    }

    private fun requestContacts() {
        ApiSupport.getContacts(object : IEnvelopeCallback<ResContacts> {
            override fun onSuccess(success: ResContacts) {
                findViewById<ComplexListView>(R.id.avt_cp_cla_wrap_list).setListAdapter(ContactListAdapter(success.contactList))
            }

            override fun onFailure(failure: EnvelopeFailure) {
                findViewById<ComplexListView>(R.id.avt_cp_cla_wrap_list).status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    inner class ContactListAdapter(private val contacts: List<ResContacts.ContactItemEntity>) : RecyclerView.Adapter<ContactListAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_contact, parent, false))

        override fun getItemCount() = contacts.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(contacts[position])

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindView(entity: ResContacts.ContactItemEntity) {
                itemView.findViewById<TextView>(R.id.avt_cp_lrcl_tv_title).text = entity.title
                itemView.findViewById<TextView>(R.id.avt_cp_lrcl_tv_content).text = entity.answer.ifEmpty { entity.content }
                itemView.findViewById<TextView>(R.id.avt_cp_lrcl_tv_datetime).text = entity.createDateTime?.toString("yyyy.MM.dd HH:mm") ?: ""
                // The states the offer screen tells apart: 9 closed, 8 answered, any other still open.
                itemView.findViewById<TextView>(R.id.avt_cp_lrcl_tv_state).setText(
                    when (entity.state) {
                        9 -> R.string.zenrovel_string_offerwall_reward_contact_complete
                        8 -> R.string.zenrovel_string_offerwall_reward_contact_has_answer
                        else -> R.string.zenrovel_string_offerwall_reward_contact_ing
                    }
                )
                itemView.setOnClickListener {
                    ContactInquiryActivity.start(
                        this@ContactListActivity, RewardInquiryParcel(entity.advertiseID, entity.title, entity.contactID, entity.state)
                    )
                }
            }
        }
    }
}
