/*
 * Shows the user's cash history: three daily totals (before yesterday, yesterday, today) above a
 * list of history rows. onCreate wires the close button and the ComplexListView, then calls
 * requestCashHistory. ApiCash.getHistory answers through IEnvelopeCallback. On success it fills
 * the totals and installs a fresh CashHistoryListAdapter. On failure it shows "-" totals and puts
 * the list in ERROR status, and the list's retry action repeats the same request. The activity's
 * resume, pause and destroy calls are passed on to the LinearBannerView in the layout.
 */
package com.zenrovel.sdk.cashbutton.ui.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.ButtonItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlinx.android.extensions.LayoutContainer
import kotlin.math.absoluteValue

internal class CashHistoryListActivity : AppBaseActivity() {

    /**
     * No transition animation; start() passes the same NONE value when launching.
     */
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onResume() {
        super.onResume()
        // The banner is looked up on every lifecycle call and follows the activity's resume and
        // pause.
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released after the base class has run its own destroy logic.
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.avtcb_ly_cash_history_list_activity)

        // Initialize
        findViewById<ImageView>(R.id.avt_cp_chla_iv_popupClose).run {
            this.setOnClickListener {
                finish()
            }
        }

        findViewById<ComplexListView>(R.id.avt_cp_chla_wrap_cash_history_list).run {
            this.setListHasFixedSize(false)
            this.setListLayoutManager(LinearLayoutManager(this@CashHistoryListActivity))
            // The list starts in LOADING until the first request installs an adapter or sets
            // ERROR.
            this.status = ComplexListView.ComplexStatus.LOADING
            this.setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this@CashHistoryListActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.toPX.toInt(),
                    false
                )
            )
            // Retry runs the same request path as the first load, including the loading dialog.
            this.actionRetry {
                requestCashHistory()
            }
        }

        // Requested only after the list is configured, so a failure has a retry action and status
        // to update.
        requestCashHistory()
    }

    private fun requestCashHistory() {
        // Each request shows the dialog, and both callbacks dismiss it.
        loadingDialog.show()
        ApiCash.getHistory(object : IEnvelopeCallback<ResCashHistory> {
            override fun onSuccess(success: ResCashHistory) {
                // Each success replaces the adapter with one built from the new history list.
                viewButtonHistory(success.button)
                findViewById<ComplexListView>(R.id.avt_cp_chla_wrap_cash_history_list).setListAdapter(
                    CashHistoryListAdapter(success.history)
                )
                loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // Resetting the totals to "-" keeps values from an earlier success from staying on
                // screen after a failed retry.
                viewButtonHistory(null)
                findViewById<ComplexListView>(R.id.avt_cp_chla_wrap_cash_history_list).status = 
                    ComplexListView.ComplexStatus.ERROR
                
                loadingDialog.dismiss()
            }
        })
    }

    private fun viewButtonHistory(entity: ButtonItemEntity?) {
        if (entity != null) {
            // Each total is formatted with the toLocale extension before display.
            findViewById<TextView>(R.id.avt_cp_chla_tv_before_yesterday_amount).text = entity.beforeYesterday.toLocale
            findViewById<TextView>(R.id.avt_cp_chla_tv_yesterday_amount).text = entity.yesterday.toLocale
            findViewById<TextView>(R.id.avt_cp_chla_tv_today_amount).text = entity.today.toLocale
        } else {
            findViewById<TextView>(R.id.avt_cp_chla_tv_before_yesterday_amount).text = "-"
            findViewById<TextView>(R.id.avt_cp_chla_tv_yesterday_amount).text = "-"
            findViewById<TextView>(R.id.avt_cp_chla_tv_today_amount).text = "-"
        }
    }

    /**
     * An inner class, so binding can check the activity's isFinishing.
     */
    inner class CashHistoryListAdapter(
        private val historyList: List<HistoryItemEntity>
    ) : RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        /**
         * The size is read once at construction; the adapter is rebuilt per request rather than
         * updated.
         */
        private val itemSize = this.historyList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_cash_history, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int = this.itemSize

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Rows are left unbound while the activity is finishing.
            if (this@CashHistoryListActivity.isFinishing) {
                return
            }
            // The last row is flagged for the end-of-list line; with 5 items, only position 4 gets
            // isLastItem = true.
            holder.bindItemView(entity = this.historyList[position], isLastItem = (position == this.itemSize - 1))
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
            override val containerView: View? = itemView

            fun bindItemView(entity: HistoryItemEntity, isLastItem: Boolean) {
                // badge
                this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_badge).run {
                    // The badge is set first; the also block then fills the description, subject
                    // and amount whatever run returns.
                    this@ItemViewHolder.setViewBadge(
                        historyBadge = this,
                        cashHistoryType = entity.historyType,
                        cashHistoryRelationType = entity.historyRelationType
                    )
                }.also {
                    this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_description).text = entity.description
                    this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_subject).text = entity.subject
                    // Only the magnitude is shown, so -300 and 300 display the same, and the badge
                    // carries the accumulate, use or cancel meaning.
                    this@ItemViewHolder.itemView.findViewById<AppCompatTextView>(R.id.cash_history_amount).text = entity.cash.absoluteValue.toLocale
                }

                // When createDateTime is present, it is formatted as year.month.day and 24-hour
                // time with seconds. The null branch calls toInVisible with the opposite argument.
                entity.createDateTime?.let { dateTime ->
                    // view
                    this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_create_datetime).toInVisible(true)
                    // data
                    this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_create_datetime).text =
                        dateTime.toString("yyyy.MM.dd HH:mm:ss")
                } ?: run {
                    this@ItemViewHolder.itemView.findViewById<TextView>(R.id.cash_history_create_datetime).toInVisible(false)
                }

                // bottom line
                this@ItemViewHolder.itemView.findViewById<LinearLayout>(R.id.cash_history_eol).toVisible(isLastItem)
            }

            private fun setViewBadge(
                historyBadge: TextView,
                cashHistoryType: CashHistoryType,
                cashHistoryRelationType: CashHistoryRelationType
            ) {
                // Maps the history type to badge text and background. Types that match no branch
                // leave the badge unchanged.
                when (cashHistoryType) {
                    CashHistoryType.NONE -> historyBadge.toInVisible(true)

                    CashHistoryType.ACCUMULATE -> {
                        historyBadge.setText(R.string.zenrovel_string_badge_cash_accumulate)
                        historyBadge.setBackgroundResource(R.drawable.avtcb_shp_rt_0091ea_r4)
                    }

                    CashHistoryType.USE -> {
                        historyBadge.setText(R.string.zenrovel_string_badge_cash_use)
                        historyBadge.setBackgroundResource(R.drawable.avtcb_shp_rt_ff9100_r4)
                    }

                    // A cancel badge takes its text from the related type, and every cancel badge
                    // uses the same background.
                    CashHistoryType.CANCEL -> {
                        when (cashHistoryRelationType) {
                            CashHistoryRelationType.ACCUMULATE -> historyBadge.setText(R.string.zenrovel_string_badge_cash_cancel_accumulate)
                            CashHistoryRelationType.USE -> historyBadge.setText(R.string.zenrovel_string_badge_cash_cancel_use)
                            CashHistoryRelationType.NONE -> historyBadge.setText(R.string.zenrovel_string_badge_cash_cancel)
                            else -> {
                            }
                        }
                        historyBadge.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "CashHistoryListActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears any
         * activities above it, instead of stacking a second copy.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CashHistoryListActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

}
