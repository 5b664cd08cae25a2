/*
 * Builds a row of dashboard item views and keeps it up to date. The first loadDashboard call
 * fetches items through ApiApp, shows a progress bar, and adds the items once that bar has faded
 * out. Each item gets one DashboardItemView of equal width, and a failed request instead adds four
 * default items. Later calls skip the network and, when invites are on, swap the PICK and PURCHASE
 * entries in place. isInitialized picks which path runs and onDestroy resets it, while
 * dashboardItems keeps the last successful list for that swap.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import kotlinx.android.synthetic.main.avtcb_ly_component_dashboard.view.*

internal class DashboardView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var callbackDashboard: IDashboardCallback? = null

    // Set as soon as the request is started, not when it finishes, so a second loadDashboard call
    // during the request already takes the refresh path.
    private var isInitialized: Boolean = false
    // Filled only on a successful response. After a failure it stays null, so refreshViewBind then
    // changes nothing.
    private var dashboardItems: List<DashboardItemEntity>? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.avtcb_ly_component_dashboard, this)
    }

    /**
     * 대쉬보드 로드 (최초 요청 또는 갱신)
     * */
    fun loadDashboard() {
        when (isInitialized) {
            true -> {
                // On this path onLoaded fires right away. On the first path it fires later, from
                // the block posted in addDashboardItems.
                callbackDashboard?.onLoaded()
                refreshViewBind()
            }
            false -> {
                // Clears any views left from before onDestroy, whose own removal is only posted.
                this.dashboard_content.removeAllViews()
                requestDashboard()
                // The posted block in addDashboardItems checks this flag, so it must be true by
                // the time that block runs.
                isInitialized = true
            }
        }
    }

    /**
     * 대쉬보드 가져오기 (API)
     * */
    private fun requestDashboard() {
        // Showing the bar here is what lets the visibility check in progressDismiss pass.
        dashboard_progressbar.toVisible(true)
        ApiApp.getDashboard(object : IEnvelopeCallback<ResDashboard> {
            override fun onSuccess(success: ResDashboard) {
                progressDismiss(success.dashboardItems)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // A null list makes addDashboardItems fall back to the four default items.
                progressDismiss(null)
            }
        })
    }

    /**
     * 대쉬보드 프로그레스바 제거
     * */
    private fun progressDismiss(dashboardItems: List<DashboardItemEntity>? = null) {
        // Items are added only from the fade-out end callback, so nothing is added unless the bar
        // is visible when this runs.
        if (dashboard_progressbar.visibility == View.VISIBLE) {
            with(AnimationExtension) {
                dashboard_progressbar.fadeOut(
                    callback = object : AnimationEventCallback() {
                        override fun onAnimationEnd(animation: Animation?) {
                            dashboard_progressbar.visibility = View.GONE
                            addDashboardItems(dashboardItems)
                        }
                    }
                )
            }
        }
    }

    /**
     * 대쉬보드 아이템 (UI)
     * 많이 복잡
     * */
    private fun addDashboardItems(dashboardItems: List<DashboardItemEntity>? = null) {
        // Becomes true once the first PICK or PURCHASE has been added while invites are on, so
        // later ones are skipped.
        var paydayButtonInit = false

        if (dashboardItems == null) {
            // The indices 0 to 3 map to offerwall, news pick, cash and inventory in that order.
            // The else branch is never reached.
            repeat(4) {
                dashboard_content.addView(
                    getDashItemView(
                        when (it) {
                            0 -> DashboardItemType.DEFAULT_OFFERWALL
                            1 -> DashboardItemType.DEFAULT_NEWS_PICK
                            2 -> DashboardItemType.DEFAULT_CASH
                            3 -> DashboardItemType.DEFAULT_INVENTORY
                            else -> DashboardItemType.DEFAULT_OFFERWALL
                        }
                    )
                )
            }
        } else {
            this.dashboardItems = dashboardItems
            dashboardItems.forEach {
                // 초대 사용 시 PICK / PURCHASE 중 첫 번째 아이템만 표시
                if (it.itemType == DashboardItemType.PICK || it.itemType == DashboardItemType.PURCHASE) {
                    if (paydayButtonInit) {
                        return@forEach
                    } else if (AppConstants.Setting.App.invite.useInvite) {
                        paydayButtonInit = true
                    }
                }
                dashboard_content.addView(
                    getDashItemView(
                        itemType = it.itemType,
                        itemAmount = it.cash,
                        itemCode = it.id,
                        itemImageUrl = it.imageUrl
                    )
                )
            }

            // The friend-invite item is appended last, with an amount of 500, and only after a
            // successful load.
            if (AppConstants.Setting.App.invite.useInvite) {
                dashboard_content.addView(
                    getDashItemView(
                        itemType = DashboardItemType.DEFAULT_FRIEND_INVITE,
                        itemAmount = 500
                    )
                )
            }
        }

        // Deferred to a later pass of the UI thread, so the balance update and onLoaded come after
        // all children have been added.
        post {
            updateBalance()
            if (isInitialized) callbackDashboard?.onLoaded()
        }
    }

    /**
     * 대쉬보드 아이템 (UI & Client 이벤트)
     * */
    private fun getDashItemView(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = ""
    ): DashboardItemView {
        // Default items receive -1 for the amount and empty strings for the code and image URL.
        return DashboardItemView(context).apply {
            initialize(itemType, itemAmount, itemCode, itemImageUrl)
            // Every item shares the same forwarding callback.
            this.callbackItemSelected = this@DashboardView.callbackItemSelected
            // A zero width with weight 1 splits the row equally: five items each get a fifth of
            // the width.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }

    /**
     * 대쉬보드 아이템 변경 (UI & Client 이벤트)
     * */
    private fun refreshViewBind() {
        // Each reload swaps the single visible PICK or PURCHASE view to the other type's data, so
        // the two alternate. If several entries match, the view is re-initialized for each, and
        // the last one wins.
        if (AppConstants.Setting.App.invite.useInvite) {
            repeat(dashboard_content.childCount) {
                val dashboardItemView = dashboard_content.getChildAt(it) as? DashboardItemView
                if (dashboardItemView != null) {
                    when (dashboardItemView.itemType) {
                        DashboardItemType.PURCHASE -> {
                            dashboardItems?.forEach {
                                if (it.itemType == DashboardItemType.PICK) {
                                    dashboardItemView.initialize(
                                        itemType = it.itemType,
                                        itemAmount = it.cash,
                                        itemCode = it.id,
                                        itemImageUrl = it.imageUrl
                                    )
                                    dashboardItemView.updateBalance()
                                    with(AnimationExtension) { dashboardItemView.fadeIn(500) }
                                }
                            }
                        }
                        DashboardItemType.PICK -> {
                            dashboardItems?.forEach {
                                if (it.itemType == DashboardItemType.PURCHASE) {
                                    dashboardItemView.initialize(
                                        itemType = it.itemType,
                                        itemAmount = it.cash,
                                        itemCode = it.id,
                                        itemImageUrl = it.imageUrl
                                    )
                                    dashboardItemView.updateBalance()
                                    with(AnimationExtension) { dashboardItemView.fadeIn(500) }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 잔액 업데이트
     * */
    fun updateBalance() {
        // Children that are not DashboardItemView are skipped.
        repeat(dashboard_content.childCount) {
            val dashboardItemView = dashboard_content.getChildAt(it) as? DashboardItemView
            dashboardItemView?.updateBalance()
        }
    }

    /**
     * 메모리 제거
     * */
    fun onDestroy() {
        // Each item is destroyed right away, but removing the views is posted. Resetting the flag
        // makes the next loadDashboard request again, and that call also clears the row itself.
        repeat(dashboard_content.childCount) {
            val dashboardItemView = dashboard_content.getChildAt(it) as? DashboardItemView
            dashboardItemView?.destroy()
        }
        post {
            dashboard_content.removeAllViews()
        }
        isInitialized = false
    }

    /**
     * 대쉬 아이템 콜백
     * */
    private val callbackItemSelected = object : IDashboardItemCallback {
        // callbackDashboard is read at selection time, so replacing it later also affects items
        // that already exist.
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            callbackDashboard?.onSelected(itemType, itemCode)
        }
    }

    companion object {
        internal const val NAME: String = "DashboardView"
    }
}
