/*
 * Shows one dashboard entry as a title, an amount, an image and a circular progress ring, all
 * styled by its DashboardItemType. initialize stores the item data, clears the completion flag and
 * calls itemBind, which starts the amount in grey and picks either a bundled drawable or a Glide
 * load from the URL. The ring is blue for OFFERWALL and DEFAULT_FRIEND_INVITE and orange for all
 * other types. Blue rings animate to the amount during the bind, while orange rings move only when
 * updateBalance feeds them the cash balance. When a ring reports it is done, progressCallback
 * recolors the ring center and the amount once, and a click passes the type and code to
 * callbackItemSelected.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.IProgressCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Call initialize before use: until then itemType stays PURCHASE, no content is bound and no click
 * listener is attached.
 */
internal class DashboardItemView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    companion object {
        const val NAME = "DashboardItemView"
    }

    /**
     * Receives the item type and code on each click; when null, clicks do nothing.
     */
    var callbackItemSelected: IDashboardItemCallback? = null

    var itemType: DashboardItemType = DashboardItemType.PURCHASE
    /**
     * Serves as both the shown amount and the ring maximum; zero or negative values give a maximum
     * of 0.
     */
    private var itemAmount: Int = 0
    /**
     * Read only in onClick, where it is passed through to the selection callback.
     */
    private var itemCode: String = ""
    private var itemImageUrl: String = ""

    // set once the progress animation has finished, reset on every initialize
    private var isComplete = false

    /**
     * Inflates the item layout into this view; every findViewById below depends on it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_dashboard_item, this)
    }

    /**
     * Passed to the ring in itemBind for every type. The isComplete check keeps the recolor to one
     * run per initialize, even if the ring reports completion again.
     */
    private val progressCallback = object : IProgressCallback {
        override fun onCompleted(progressValue: Float) {
            if (isComplete) {
                return
            }
            isComplete = true

            // Uses the same type split as the ring colors in itemBind: the blue types get a light
            // blue center with a blue amount and coin, and the rest get orange.
            when (itemType) {
                DashboardItemType.OFFERWALL,
                DashboardItemType.DEFAULT_FRIEND_INVITE -> {
                    findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressCenterColor(
                        Color.parseColor("#E0F3FF")
                    )
                    findViewById<AppCompatTextView>(R.id.tv_item_amount).setTextColor(
                        Color.parseColor("#0091EA")
                    )
                    findViewById<AppCompatTextView>(R.id.tv_item_amount).compoundDrawablesWithIntrinsicBounds(
                        end = R.drawable.avtcb_vd_coin_stroke_blue_10x10
                    )
                }

                else -> {
                    findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressCenterColor(
                        Color.parseColor("#FFEDD5")
                    )
                    findViewById<AppCompatTextView>(R.id.tv_item_amount).setTextColor(
                        Color.parseColor("#FF9100")
                    )
                    findViewById<AppCompatTextView>(R.id.tv_item_amount).compoundDrawablesWithIntrinsicBounds(
                        end = R.drawable.avtcb_vd_coin_stroke_orange_10x10
                    )
                }
            }
        }
    }

    fun initialize(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = ""
    ) {
        this.itemType = itemType
        this.itemAmount = itemAmount
        this.itemCode = itemCode
        this.itemImageUrl = itemImageUrl

        // Resetting the flag lets the completion recolor run again after the view is bound to new
        // data.
        this.isComplete = false

        itemBind()
    }

    private fun itemBind() {
        findViewById<TextView>(R.id.tv_item_title).text = itemType.value

        // Only OFFERWALL gets a leading plus sign. Because the parameter defaults to -1, a call
        // without an amount shows the formatted -1.
        findViewById<AppCompatTextView>(R.id.tv_item_amount).text =
            (if (itemType == DashboardItemType.OFFERWALL) "+${itemAmount.toLocale}" else itemAmount.toLocale)
        // Grey text with a silver coin marks the unfinished state, and progressCallback replaces
        // it once the ring completes.
        findViewById<AppCompatTextView>(R.id.tv_item_amount).setTextColor(
            Color.parseColor("#B8B8B8")
        )
        findViewById<AppCompatTextView>(R.id.tv_item_amount).compoundDrawablesWithIntrinsicBounds(
            end = R.drawable.avtcb_vd_coin_stroke_silver_10x10
        )
        // The five DEFAULT_ types use bundled drawables, and every other type loads itemImageUrl.
        when (itemType) {
            DashboardItemType.DEFAULT_OFFERWALL -> {
                findViewById<ImageView>(R.id.iv_item_image).setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_on)
            }

            DashboardItemType.DEFAULT_NEWS_PICK -> {
                findViewById<ImageView>(R.id.iv_item_image).setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_on)
            }

            DashboardItemType.DEFAULT_CASH -> {
                findViewById<ImageView>(R.id.iv_item_image).setImageResource(R.drawable.avtcb_vd_tab_menu_use_on)
            }

            DashboardItemType.DEFAULT_INVENTORY -> {
                findViewById<ImageView>(R.id.iv_item_image).setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_on)
            }

            DashboardItemType.DEFAULT_FRIEND_INVITE -> {
                findViewById<ImageView>(R.id.iv_item_image).setImageResource(R.drawable.avtcb_vd_friends_invite)
            }

            else -> {
                // The load is posted to the image view's queue, so it runs after the current pass.
                // It uses the application context, and a failed load shows the coin drawable.
                findViewById<ImageView>(R.id.iv_item_image).post {
                    Glide.with(CashButtonConfig.appContext)
                        .load(itemImageUrl)
                        .apply(
                            RequestOptions().transform(RoundedCorners(24))
                        )
                        .error(R.drawable.avtcb_vd_coin_16x16)
                        .into(findViewById<ImageView>(R.id.iv_item_image))
                }
            }
        }

        when (itemType) {
            DashboardItemType.OFFERWALL,
            DashboardItemType.DEFAULT_FRIEND_INVITE -> {
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressColor(
                    Color.parseColor("#0091EA")
                )
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressCenterColor(
                    Color.parseColor("#FFFFFF")
                )
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressBackgroundColor(
                    Color.parseColor("#F1F4f8")
                )

                // The maximum and the animated target are both the amount, so the ring fills
                // completely. For example, an amount of 300 gives a maximum of 300 and animates to
                // 300, and an amount of 0 or -1 gives 0 for both.
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressMin(0F)
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressMax(if (itemAmount > 0) itemAmount.toFloat() else 0F)
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressCallback(
                    progressCallback
                )
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateSmoothProgressValue(
                    if (itemAmount > 0) itemAmount.toFloat() else 0F
                )
            }

            else -> {
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressColor(
                    Color.parseColor("#FF9100")
                )
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressCenterColor(
                    Color.parseColor("#FFFFFF")
                )
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateProgressBackgroundColor(
                    Color.parseColor("#F1F4f8")
                )

                // Only the maximum is set here, and updateBalance supplies the value. For example,
                // an amount of 5000 with a balance of 2500 fills half the ring.
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressMin(0F)
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressMax(if (itemAmount > 0) itemAmount.toFloat() else 0F)
                findViewById<CircleProgressView>(R.id.cpv_item_progress).setProgressCallback(
                    progressCallback
                )
            }
        }

        // The listener is attached on every bind, so clicks are forwarded only after initialize
        // has run.
        this.setOnClickListener(this@DashboardItemView)
    }

    fun updateBalance() {
        // Blue rings are left alone because itemBind already animated them to their amount.
        when (itemType) {
            DashboardItemType.OFFERWALL,
            DashboardItemType.DEFAULT_FRIEND_INVITE -> {

            }

            else -> {
                findViewById<CircleProgressView>(R.id.cpv_item_progress).updateSmoothProgressValue(
                    AppDataStore.Cash.balance
                )
            }
        }
    }

    /**
     * Only clears animations on the image view; the ring and any Glide request are not touched.
     */
    fun destroy() {
        findViewById<ImageView>(R.id.iv_item_image).clearAnimation()
    }

    /**
     * Forwards the stored type and code and ignores which view was clicked.
     */
    override fun onClick(v: View) {
        this@DashboardItemView.callbackItemSelected?.onSelected(
            itemType = this@DashboardItemView.itemType,
            itemCode = this@DashboardItemView.itemCode
        )
    }
}
