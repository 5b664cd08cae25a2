/*
 * Shows a fixed FAQ list read from the asset faq.json, turning each JSON item into a FaqEntity and
 * handing the list to FaqListAdapter inside a ComplexListView. onCreate wires the back action,
 * sets up the list, marks it as loading, registers retry and then performs the first load. Retry
 * repeats the same asset read and replaces the adapter. Each row shows a question whose answer the
 * user opens or closes by tapping the row's action area.
 */
package com.zenrovel.sdk.cashbutton.ui.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.faq.FaqEntity
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

import kotlinx.android.extensions.LayoutContainer

import org.json.JSONArray

internal class FaqActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    companion object {
        const val NAME = "FaqActivity"
        internal const val CODE = "00100"
        /**
         * Opens this screen from any activity. Because of FLAG_ACTIVITY_CLEAR_TOP, if a
         * FaqActivity already exists in the task, the activities above it are closed and that
         * instance is reused instead of stacking a second one.
         */
        fun start(activity: Activity) {
            activity.start(Intent(activity, FaqActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_faq_activity)
        findViewById<HeaderSmallView>(R.id.avt_cp_fa_header).actionBack { finish() }

        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).apply {
            // LinearLayoutManager built from a context is vertical, which gives one FAQ per row.
            // The fixed-size flag lets the list skip re-measuring itself when adapter contents
            // change.
            val layoutManager = LinearLayoutManager(this@FaqActivity)
            setListHasFixedSize(true)
            setListLayoutManager(layoutManager)
        }

        // The loading status is set before the first request, so the list is in its loading state
        // while the asset is parsed.
        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).status = ComplexListView.ComplexStatus.LOADING
        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).actionRetry { requestFaqList() }

        requestFaqList()
    }

    private fun requestFaqList() {
        // Each call parses the asset again and installs a new adapter, so a retry replaces
        // everything the list showed.
        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).setListAdapter(FaqListAdapter(loadFaqAsset()))
    }

    // assets/faq.json
    private fun loadFaqAsset(): List<FaqEntity> {
        val faqList = arrayListOf<FaqEntity>()
        // JSONArray throws JSONException when faq.json is not a valid JSON array. Each element
        // handed to the lambda becomes one FaqEntity from its section, question and answer fields,
        // in file order.
        JSONArray(assetText("faq.json")).until { faqItem ->
            faqList.add(FaqEntity(
                    faqItem.toStringValue("section"),
                    faqItem.toStringValue("question"),
                    faqItem.toStringValue("answer")
            ))
        }
        return faqList
    }

    inner class FaqListAdapter(private val faqs: List<FaqEntity>) : RecyclerView.Adapter<FaqListAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_faq_content, parent, false))

        override fun getItemCount(): Int = this.faqs.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(this.faqs[position])
        }

        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(entity: FaqEntity) {
                itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).text = entity.answer
                itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_title).text = entity.question
                itemView.findViewById<LinearLayout>(R.id.avt_cp_lrfcl_ly_action).setOnClickListener {
                    // The open or closed state comes from the content view's own visibility.
                    // VISIBLE collapses it to GONE and shows the drop arrow, while GONE or
                    // INVISIBLE opens it and shows the fold arrow.
                    if (itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility == View.VISIBLE) {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.avt_cp_lrfcl_iv_arrow).setImageResource(R.drawable.avtcb_vd_drop_black_12x6)
                    } else {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.avt_cp_lrfcl_iv_arrow).setImageResource(R.drawable.avtcb_vd_fold_black_12x6)
                    }
                }
            }
        }
    }
}
