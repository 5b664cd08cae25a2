/*
 * Shows a paged list of news items, fetching pages on demand and dimming items whose IDs are
 * stored as rewarded. onViewCreated sets up the list view, its scroll listener and retry action,
 * then requests the first page. requestNewsPicks calls the news API with currentPage; on success
 * it advances currentPage and hasMore and passes the response to the adapter, which either
 * replaces or extends its items. The adapter reads the fragment's rewarded and hasMore when
 * drawing rows, and onResume reloads rewarded from preferences and redraws every row.
 */
package com.zenrovel.sdk.cashbutton.ui.newspick

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import kotlinx.android.extensions.LayoutContainer

class NewsPickMainFragment : MainBaseFragment() {

    companion object {
        internal const val NAME = "NewsPickMainFragment"
        internal const val CODE = "00000"
        fun createInstance(): NewsPickMainFragment {
            return NewsPickMainFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.avtcb_ly_news_pick_main_fragment, container, false)
    }

    private val mAdapter = NewsPickListAdapter()
    /**
     * IDs read from preferences when the fragment is built and again in each onResume; isRewarded
     * compares each row's newsID against this list.
     */
    private var rewarded: List<String> = PrefRepository.NewsPick.rewarded
    /**
     * Next page to request: it starts at 1 and after a success becomes the returned page plus one,
     * so a response for page 3 makes the next request ask for page 4.
     */
    private var currentPage = 1
    /**
     * Once a response reports no more pages, scroll-triggered loads and requestNewsPicks stop, and
     * the last row hides its loading footer.
     */
    private var hasMore = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(parentActivity)
        val scroller = object : RecyclerViewScroller(manager) {
            // Reaching the end of the list schedules a request 1000 ms later on the list view;
            // requestNewsPicks checks hasMore again when it runs.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (hasMore) {
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_npmf_wrap_list).postDelayed({
                        requestNewsPicks()
                    }, 1000)
                }
            }
        }
        requireView().findViewById<ComplexListView>(R.id.avt_cp_npmf_wrap_list).run {
            setListLayoutManager(manager)
            setListAddOnScrollListener(scroller)
            setListHasFixedSize(false)
            setListAdapter(mAdapter)
            setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    parentActivity!!,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24_t5_b5,
                    11.toPX.toInt(),
                    false
                )
            )

            // 로딩
            status = ComplexListView.ComplexStatus.LOADING
            // The retry action shown in the error state re-requests currentPage, which a failure
            // leaves unchanged, but only while isAvailable() holds.
            actionRetry {
                if (isAvailable()) {
                    requestNewsPicks()
                }
            }
        }
        updateMark()
        // currentPage is still 1 here, so this first request also clears the adapter's items when
        // it succeeds.
        requestNewsPicks()
    }

    override fun onResume() {
        super.onResume()

        // NewsPick Rewarded
        rewarded = PrefRepository.NewsPick.rewarded
        // Rebinding every row lets each row's alpha pick up IDs added to the rewarded list while
        // another screen was in front.
        mAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Exceptions from updateMark are logged here and not passed on to the caller.
     */
    override fun receiveOnMark() {
        try {
            updateMark()
        } catch (e: Exception) {
            LogTracer.e { "NewsPickMainFragment -> receiveOnMark -> Exception { ${e.message}" }
        }
    }

    override fun receiveBalanceUpdate() {
        // don't support
    }

    private fun updateMark() {
        // don't support
    }

    /**
     * Only logs; it does not reset currentPage or hasMore or start a request.
     */
    fun refresh() {
        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks -> refresh()" }
    }

    /**
     * Shows the loading dialog before calling the API; success or failure each dismiss it, but
     * only while isAvailable() is true.
     */
    internal fun requestNewsPicks() {
        if (!hasMore) {
            LogTracer.i { "NewsPickMainFragment -> requestNewsPicks hasMore $hasMore" }
            return
        }

        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks currentPage : $currentPage, hasMore : $hasMore" }
        loadingDialog.show()
        ApiNews.getNewsList(page = currentPage, callback = object : IEnvelopeCallback<ResNewsList> {
            override fun onSuccess(success: ResNewsList) {
                if (isAvailable()) {
                    currentPage = success.page + 1
                    hasMore = success.hasMore

                    // A response for page 1 clears the existing items first, so it replaces the
                    // list, while any later page is appended after the current items.
                    mAdapter.setList(success.page == 1, resNewsList = success)
                    loadingDialog.dismiss()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // On failure currentPage and hasMore stay unchanged, so the next scroll or retry
                // requests the same page again; the list shows its error state with the retry.
                if (isAvailable()) {
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_npmf_wrap_list).status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog.dismiss()
                    LogTracer.e { "NewsPickMainFragment -> requestNewsPicks -> failure $failure" }
                }
            }
        })
    }

    inner class NewsPickListAdapter : RecyclerView.Adapter<NewsPickListAdapter.ItemViewHolder>() {

        /**
         * Holds only the latest response, so the cash and scroll values passed on a click come
         * from the most recent page for every row.
         */
        var resNewsList: ResNewsList? = null
        var newsItems: MutableList<NewsItemEntity> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.avtcb_ly_list_row_news_pick, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * Linear scan of the rewarded IDs for the item at this position.
         */
        private fun isRewarded(position: Int): Boolean {
            return rewarded.any { it == newsItems[position].newsID }
        }

        override fun getItemCount(): Int {
            return newsItems.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // When the fragment is not available the holder is left unbound and keeps whatever its
            // views showed before.
            if (isAvailable()) holder.bindView(newsItems[position], position)
        }

        /**
         * isFirst defaults to false, so a call without it appends; either way the whole list is
         * redrawn.
         */
        fun setList(isFirst: Boolean = false, resNewsList: ResNewsList) {
            this.resNewsList = resNewsList
            if (isFirst) newsItems.clear()
            newsItems.addAll(resNewsList.newsItems)
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(item: NewsItemEntity, position: Int) {
                itemView.run {
                    // A rewarded item is drawn at 30 percent opacity and any other item at full
                    // opacity.
                    alpha = if (isRewarded(position)) 0.3f else 1f
                    findViewById<TextView>(R.id.avt_cp_lrnpl_tv_title).run { text = item.title }
                    findViewById<TextView>(R.id.avt_cp_lrnpl_tv_group).run { text = item.author }
                    // The date field is only written when pubDate is present, formatted with the
                    // pattern year.month.day hour:minute.
                    item.pubDate?.let { findViewById<TextView>(R.id.avt_cp_lrnpl_tv_date).run { text = it.toString("yyyy.MM.dd HH:mm") } }
                    // The thumbnail is center-cropped, and if the image fails to load the coin
                    // drawable is shown instead.
                    glider
                        .load(item.image)
                        .centerCrop()
                        .error(R.drawable.avtcb_vd_coin_16x16)
                        .into(findViewById<ImageView>(R.id.avt_cp_lrnpl_iv_thumbnail))

                    // clipToOutline only exists from API 21, so it is set on Lollipop and later,
                    // clipping the thumbnail to its outline shape.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<ImageView>(R.id.avt_cp_lrnpl_iv_thumbnail).run {
                            clipToOutline = true
                        }
                    }
                    // The loading footer shows only on the last row while more pages remain; with
                    // 20 items and hasMore true, only position 19 shows it.
                    findViewById<RelativeLayout>(R.id.avt_cp_lrnpl_ly_loading).toVisible(position == itemCount - 1 && hasMore)
                    setOnClickListener {
                        // A tap does nothing until a response has been stored; after that it opens
                        // the detail screen with this row's newsID and the latest response's cash
                        // and scroll.
                        resNewsList?.let {
                            NewsPickViewActivity.start(
                                parentActivity as Activity,
                                parcel = NewsPickViewParcel(
                                    newsID = item.newsID,
                                    rewardCash = it.cash,
                                    scrollOffeset = it.scroll
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
