/*
 * Shows the pick screen: a header, a winners list that scrolls by itself, and a sectioned list of
 * pick items loaded from the server. onViewCreated sets up both lists and then starts the winners
 * request and the items request, and each callback checks isAvailable before it touches the views.
 * A landing pick ID is read from the parent activity in onCreate and kept until the items adapter
 * exists. After the items load, or when a scroll comes to rest, that item's detail activity is
 * opened and the ID is cleared on both the fragment and the activity. PickSectionAdapter renders
 * section headers and item rows from one flat list and opens the detail screen when a row is
 * tapped.
 */
package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.Activity
import android.app.ActivityOptions
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.roulette.WinnerDisplayAdapter

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.avtcb_ly_list_row_pick_content.view.*
import kotlinx.android.synthetic.main.avtcb_ly_list_row_pick_section.view.*

import org.joda.time.DateTime

/**
 * Fragment shown inside MainActivity; parentActivity, loadingDialog, glider and isAvailable come
 * from MainBaseFragment.
 */
internal class PickMainFragment : MainBaseFragment() {

    /**
     * Assigned in onViewCreated before either request starts, and handed to WinnerDisplayAdapter
     * when winners arrive, so it must be set before requestWinner runs.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Stays null until a non-empty winners response arrives; onDestroyView releases it through
     * destroyed().
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null
    /**
     * Null until the items request succeeds; landingDetailForScrollPosition does nothing while it
     * is null.
     */
    internal var adapter: PickSectionAdapter? = null
    /**
     * Item ID to open on arrival; null means there is nothing to open.
     */
    internal var pickID: String? = null
    private val millisPerInch = 500F
    private val scrollLoopInterval = 5000L

    companion object {
        /**
         * Used as the prefix of this fragment's log messages.
         */
        const val NAME = "PickMainFragment"
        const val CODE = "00000"

        /**
         * Takes no arguments because the landing ID is read from the parent activity in onCreate.
         */
        fun createInstance(): PickMainFragment {
            val fragment = PickMainFragment()
            return fragment
        }
    }

    /**
     * Clearing the activity's copy as well means a fragment created later reads null in onCreate
     * and does not reopen the same detail.
     */
    internal fun clearLandingValue() {
        this.pickID = null
        this.parentActivity.setLandingPickID(null)
    }

    /**
     * Redraws the header balance in place; no other view is touched.
     */
    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_pmf_header)?.refreshBalance()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Any exception from releasing the winner adapter is logged and swallowed, so view teardown
     * still completes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            this.winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroyView -> exception { ${e.message} }" }
        }
    }

    /**
     * An empty landing ID is treated the same as none: for example, "" becomes null, and
     * landingDetailForScrollPosition then returns at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.pickID = if (this.parentActivity.getLandingPickID().isNullOrEmpty()) {
            null
        } else {
            this.parentActivity.getLandingPickID()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_pick_main_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close button hands the close action to the hosting MainActivity.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_pmf_header)
            .actionClose {
                (this.lifecycleActivity as MainActivity).actionClose()
            }

        // This manager is used only by the winners list; the items list gets its own manager a few
        // lines below.
        this.layoutManager = LinearLayoutManager(parentActivity, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).layoutManager = this.layoutManager
        // the winner list scrolls on its own; touches on it are swallowed
        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Returning true claims every gesture for this listener, so the empty onTouchEvent
            // receives the gestures and the rows never see them.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // The items list lives inside ComplexListView, which wraps its own RecyclerView together
        // with the loading, content and error states.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListLayoutManager(LinearLayoutManager(parentActivity))
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListHasFixedSize(false)
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops, a pending landing ID gets another chance to open; with no
                // ID set, the call returns at once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    landingDetailForScrollPosition()
                }
            }
        })

        // Stays LOADING until the items callback switches it to CONTENT or ERROR.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).status = ComplexListView.ComplexStatus.LOADING
        // Retry only repeats the items request; the winners list is not reloaded.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).actionRetry {
            if (this@PickMainFragment.isAvailable()) {
                this@PickMainFragment.requestPickItems()
            }
        }

        // Both requests run at once, and their callbacks may arrive in either order.
        this.requestWinner()
        this.requestPickItems()
    }

    /**
     * The dialog is dismissed in both callbacks before the availability check, so it does not stay
     * on screen when the fragment is gone.
     */
    private fun requestPickItems() {
        this.loadingDialog.show()
        ApiItemPick.getPickItems(_callback = object : IEnvelopeCallback<ResPickItems> {
            override fun onSuccess(success: ResPickItems) {
                this@PickMainFragment.loadingDialog.dismiss()
                if (!this@PickMainFragment.isAvailable()) {
                    return
                }
                // Every successful load builds a new adapter, replacing the one from any earlier
                // attempt.
                val sectionAdapter = PickSectionAdapter(success.pickGroupList)
                this@PickMainFragment.adapter = sectionAdapter
                requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListAdapter(sectionAdapter)
                requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).status = ComplexListView.ComplexStatus.CONTENT
                // Checks the landing ID right away, because a freshly filled list may never scroll
                // and so never reach an idle state.
                this@PickMainFragment.landingDetailForScrollPosition()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@PickMainFragment.loadingDialog.dismiss()
                if (!this@PickMainFragment.isAvailable()) {
                    return
                }
                requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    /**
     * The adapter and pickID are captured when this is called, and the lookup is posted to the
     * list with zero delay. The landing value is cleared whether or not a match is found. For
     * example, if pickID "A" sits at index 3, the detail for sections[3].contentItem opens; if no
     * row matches, nothing opens but the ID is still cleared.
     */
    internal fun landingDetailForScrollPosition() {
        val adapter = this.adapter ?: return
        val pickID = this.pickID ?: return
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).requestListPostDelayed({
            val position = adapter.getPositionForPickID(pickID)
            if (position != RecyclerView.NO_POSITION) {
                // A landing opens the detail with no transition bundle, unlike a tap, which passes
                // shared-element options.
                adapter.getPickItemEntity(position)?.let { entity ->
                    PickViewActivity.start((this@PickMainFragment.parentActivity as Activity),
                        PickParcel(
                            pickItemID = entity.pickItemID,
                            brandName = entity.brandName,
                            title = entity.title,
                            amount = entity.amount,
                            imageUrl = entity.imageUrl,
                            absolute = entity.absolute
                        ), null
                    )
                }
            }
            this@PickMainFragment.clearLandingValue()
        }, 0)
    }

    /**
     * No loading dialog is shown here. An empty list, a failed request or an exception while
     * building the adapter all end the same way: the list is hidden and the empty-state text is
     * shown.
     */
    private fun requestWinner() {
        ApiItemPick.getPickWinners(null, 0, 50, object : IEnvelopeCallback<ResPickWinners> {
            override fun onSuccess(success: ResPickWinners) {
                if (!this@PickMainFragment.isAvailable()) {
                    return
                }
                // The adapter is built from the fragment context and the shared layout manager;
                // anything it throws is caught below.
                if (success.winnerList.size > 0) {
                    try {
                        val winnerDisplayAdapter = WinnerDisplayAdapter(this@PickMainFragment.context, this@PickMainFragment.layoutManager)
                        this@PickMainFragment.winnerDisplayAdapter = winnerDisplayAdapter
                        winnerDisplayAdapter?.let {
                            requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).toVisible(true)
                            requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).toVisible(false)
                            requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).adapter = it
                            // The raw winner list is converted by the adapter's own helper before
                            // it is displayed.
                            it.setWinners(WinnerDisplayAdapter.convertWinnerToRanking(success.winnerList))
                        } ?: run {
                            requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).toVisible(false)
                            requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).toVisible(true)
                        }
                    } catch (e: Exception) {
                        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).toVisible(false)
                        requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).toVisible(true)
                    }
                } else {
                    requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).toVisible(false)
                    requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).toVisible(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!this@PickMainFragment.isAvailable()) {
                    return
                }
                requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).toVisible(false)
                requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).toVisible(true)
            }
        })
    }

    /**
     * sections is one flat list in display order. Each entry is either a section header (isSection
     * true, view type 0) or a content row carrying contentItem (view type 1).
     */
    inner class PickSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<PickSectionAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return if (viewType == 0) {
                ItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.avtcb_ly_list_row_pick_section, parent, false))
            } else {
                ItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.avtcb_ly_list_row_pick_content, parent, false))
            }
        }

        /**
         * Only isSection decides the type, so a non-section entry is always inflated with the
         * content layout.
         */
        override fun getItemViewType(position: Int): Int {
            val section = this.sections[position]
            return if (section.isSection) {
                0
            } else {
                1
            }
        }

        override fun getItemCount(): Int {
            return this.sections.size
        }

        /**
         * Binding stops when the fragment is unavailable. A content entry whose contentItem is
         * null is not bound, so the row keeps whatever its recycled view last showed.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (!this@PickMainFragment.isAvailable()) {
                return
            }
            val section = this.sections[position]
            val type = this.getItemViewType(position)
            if (type == 0) {
                holder.bindSection(section)
            } else {
                val content = section.contentItem ?: return
                holder.bindContent(content, section.categoryName)
            }
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
            override val containerView: View = itemView

            fun bindSection(entity: PickGroupEntity) {
                itemView.avt_cp_lrpsl_tv_name.text = entity.sectionName
            }

            /**
             * The category strip is shown only when category is not null. Items flagged absolute
             * hide the whole winner block; all other items fill in the winner text, date and entry
             * count before the block is shown.
             */
            fun bindContent(entity: PickItemEntity, category: String?) {
                if (category != null) {
                    itemView.avt_cp_lrpcl_wrap_category.toVisible(true)
                    itemView.avt_cp_lrpcl_tv_category_name.text = category
                } else {
                    itemView.avt_cp_lrpcl_wrap_category.toVisible(false)
                }

                itemView.avt_cp_lrpcl_tv_shop.text = entity.brandName
                itemView.avt_cp_lrpcl_tv_name.text = entity.title
                if (entity.absolute) {
                    itemView.avt_cp_lrpcl_wrap_winner.toVisible(false)
                } else {
                    // When winDateTime is null, the current date is formatted as yyyy.MM.dd.
                    itemView.avt_cp_lrpcl_tv_winner_datetime.text = entity.winDateTime?.toFeedTime() ?: DateTime().toString("yyyy.MM.dd")
                    // An empty nickname shows the fallback string and hides the separator and
                    // date, so no date appears without a winner.
                    if (entity.nickname.isEmpty()) {
                        itemView.avt_cp_lrpcl_tv_winner.text = this@PickMainFragment.getString(R.string.zenrovel_string_who_won_null).toHtml
                        itemView.avt_cp_lrpcl_tv_winner_separator.visibility = View.GONE
                        itemView.avt_cp_lrpcl_tv_winner_datetime.visibility = View.GONE
                    } else {
                        // The nickname is substituted into the localized format string, and the
                        // result is then rendered as HTML.
                        itemView.avt_cp_lrpcl_tv_winner.text = String.format(this@PickMainFragment.getString(R.string.zenrovel_string_who_won), entity.nickname).toHtml
                        itemView.avt_cp_lrpcl_tv_winner_separator.visibility = View.VISIBLE
                        itemView.avt_cp_lrpcl_tv_winner_datetime.visibility = View.VISIBLE
                    }
                    itemView.avt_cp_lrpcl_tv_entry_count.text = String.format(this@PickMainFragment.getString(R.string.zenrovel_string_pick_entry_count), entity.entryCount).toHtml
                    itemView.avt_cp_lrpcl_wrap_winner.toVisible(true)
                }

                itemView.avt_cp_lrpcl_tv_amount.text = entity.amount.toLocale

                // The image load goes through the fragment's glider.
                this@PickMainFragment.glider
                    .load(entity.imageUrl)
                    .into(itemView.avt_cp_lrpcl_iv_image)
                // The background drawable depends on the absolute flag, matching the winner-block
                // choice above.
                itemView.avt_cp_lrpcl_iv_image.setBackgroundResource(if (entity.absolute) R.drawable.avtcb_shp_rt_pick_item_t02 else R.drawable.avtcb_shp_rt_pick_item_t01)
                // Tapping the content area opens the detail screen with this row's views as
                // transition sources.
                itemView.avt_cp_lrpcl_wrap_content.setOnClickListener {
                    this@PickSectionAdapter.showPickDetail(entity, itemView)
                }
            }
        }

        /**
         * A linear scan skips headers and returns the index of the first content entry with a
         * matching ID. For example, with [header, A, B], "B" gives 2. With no match the result is
         * NO_POSITION, which the caller checks.
         */
        fun getPositionForPickID(pickItemID: String): Int {
            for (entity in this.sections) {
                val content = entity.contentItem ?: continue
                if (content.pickItemID == pickItemID) {
                    return this.sections.indexOf(entity)
                }
            }
            return RecyclerView.NO_POSITION
        }

        /**
         * scrollPosition must lie inside sections; a header position gives null because headers
         * carry no contentItem.
         */
        fun getPickItemEntity(scrollPosition: Int): PickItemEntity? {
            val groupEntry = this.sections[scrollPosition]
            return groupEntry.contentItem
        }

        /**
         * On Lollipop and later, the shop, name and amount views are paired with transition names
         * from resources. On older versions the options stay null, and the detail starts with a
         * plain transition.
         */
        fun showPickDetail(entity: PickItemEntity, itemView: View) {
            var activityOption: ActivityOptions? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activityOption = ActivityOptions.makeSceneTransitionAnimation((this@PickMainFragment.parentActivity as Activity),
                    android.util.Pair.create(itemView.avt_cp_lrpcl_tv_shop, this@PickMainFragment.parentActivity.getString(R.string.zenrovel_transition_name_pick_shop)),
                    android.util.Pair.create(itemView.avt_cp_lrpcl_tv_name, this@PickMainFragment.parentActivity.getString(R.string.zenrovel_transition_name_pick_name)),
                    android.util.Pair.create(itemView.avt_cp_lrpcl_tv_amount, this@PickMainFragment.parentActivity.getString(R.string.zenrovel_transition_name_pick_amount))
                )
            }
            PickViewActivity.start((this@PickMainFragment.parentActivity as Activity),
                PickParcel(
                    pickItemID = entity.pickItemID,
                    brandName = entity.brandName,
                    title = entity.title,
                    amount = entity.amount,
                    imageUrl = entity.imageUrl,
                    absolute = entity.absolute
                ), activityOption?.toBundle()
            )
        }

    }
}
