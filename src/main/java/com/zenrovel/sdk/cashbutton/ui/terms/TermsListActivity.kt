/*
 * Shows a list of terms entries that is built locally by TermsEntity.createTermsList. Tapping a
 * row opens TermsViewActivity for that entry. onCreate wires the header's back action to finish
 * and sets up the ComplexListView's layout, divider, LOADING status and retry action, then calls
 * requestTermsList. That call attaches a TermsListAdapter whose holders bind each entry's title
 * and click handler.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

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
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlinx.android.extensions.LayoutContainer

internal class TermsListActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_terms_list_activity)
        this.findViewById<HeaderSmallView>(R.id.avt_cp_tla_header)
            .actionBack {
                finish()
            }
        this.findViewById<ComplexListView>(R.id.avt_cp_tla_wrap_list).apply {
            this.setListHasFixedSize(true)
            this.setListLayoutManager(LinearLayoutManager(this@TermsListActivity))
            this.setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this@TermsListActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.toPX.toInt(),
                    true
                ))
            // The list starts in the LOADING state. Its retry action runs the same
            // requestTermsList used for the first load, so a retry rebuilds the whole adapter.
            this.status = ComplexListView.ComplexStatus.LOADING
            this.actionRetry {
                this@TermsListActivity.requestTermsList()
            }
        }
        this.requestTermsList()
    }

    /**
     * Each call builds a fresh entry list and a new adapter, replacing any adapter set earlier.
     * The data comes straight from createTermsList on the calling thread, with no callback step.
     */
    private fun requestTermsList() {
        this.findViewById<ComplexListView>(R.id.avt_cp_tla_wrap_list).setListAdapter(TermsListAdapter(TermsEntity.createTermsList(this)))
    }

    /**
     * The entry list is fixed when the adapter is constructed, so the item count is its size. The
     * adapter is inner so its holders can reach the activity for navigation.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) : RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_terms_content, parent, false))

        override fun getItemCount(): Int = this.terms.size

        /**
         * The position indexes straight into terms, which holds because getItemCount reports that
         * same list's size.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(this.terms[position])

        /**
         * containerView is passed up as the ViewHolder's view, so containerView and itemView are
         * the same row.
         */
        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(entity: TermsEntity) {
                this.itemView.findViewById<TextView>(R.id.avt_cp_lrtcl_tv_title).apply {
                    this.text = entity.title
                }

                // The listener is replaced on each bind, so a recycled row always opens the entity
                // it currently shows.
                this.itemView.setOnClickListener {
                    // Only the entry's id travels in the parcel. TermsViewActivity looks the
                    // entity up again from its own createTermsList result.
                    TermsViewActivity.start(this@TermsListActivity.currentActivity, TermsParcel(entity.id))
                }
            }
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsListActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task to the front by clearing
         * the activities above it, instead of stacking a second copy.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, TermsListActivity::class.java)
                .apply {
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
