package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

import kotlinx.android.extensions.LayoutContainer

internal class PickViewActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "PickViewActivity"

        /**
         * Builds the intent with FLAG_ACTIVITY_CLEAR_TOP. If this screen is already running in the
         * task, the activities above it are closed. The parcel goes under the "parcel:pick-item"
         * key, which onCreate reads back field by field.
         */
        fun start(activity: Activity, parcel: PickParcel, options: Bundle?) {
            val intent = Intent(activity, PickViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:pick-item", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false, options)
        }
    }

    /**
     * Sets how fast the spinner scrolls. calculateSpeedPerPixel returns millisPerInch /
     * densityDpi, so at 480 dpi each pixel takes 150 / 480 ≈ 0.31 ms, and a 1000-pixel run lasts
     * about 312 ms.
     */
    private var millisPerInch = 150f
    /**
     * Number of spinner rows. It also fixes the final scroll targets in executePickResult: 48 for
     * a win and 49 otherwise.
     */
    private val spinnerItemCount = 50
    /**
     * Current screen state, written only by viewBindPickStatus. While it is ING, the header back
     * action does nothing.
     */
    private var pickStatusSelected = PickStatus.READY
    override val activityTransitionType = ActivityTransitionType.NONE

    /**
     * Empty when the parcel or its ID is missing. In that case onCreate shows an error dialog and
     * skips all further setup.
     */
    internal lateinit var pickItemID: String
    /**
     * When true, the screen uses purchase wording instead of pick wording. It also makes the ING
     * state move to WIN by itself after 800 ms.
     */
    internal var absolute: Boolean = false
    /**
     * Read by executePickResult to choose the spinner's final row and by onScrollCallback to
     * choose WIN or BOOM. It must hold the outcome before executePickResult runs.
     */
    internal var isWin: Boolean = false
    /**
     * Filled into the pick button text. It is also compared with AppDataStore.Cash.balance to
     * enable the pick and retry buttons.
     */
    internal var pickAmount: Int = 0

    /**
     * Kept as a field so executePickResult can start the smooth scroll on the same manager the
     * RecyclerView uses.
     */
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var linearSmoothScroller: LinearSmoothScroller

    /**
     * supportFinishAfterTransition plays a return transition when one was set up, and otherwise
     * just finishes.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    /**
     * The banner's onResume, onPause and release calls follow this activity's lifecycle. The safe
     * call skips them when the view is absent.
     */
    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView)?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView)?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_pick_view_activity)

        // Each read uses the same "parcel:pick-item" extra. A missing parcel or field falls back
        // to false, "" or 0.
        this.absolute = extraParcel<PickParcel>("parcel:pick-item")?.absolute ?: false
        this.pickItemID = extraParcel<PickParcel>("parcel:pick-item")?.pickItemID ?: ""
        val title = extraParcel<PickParcel>("parcel:pick-item")?.title ?: ""
        val brandName = extraParcel<PickParcel>("parcel:pick-item")?.brandName ?: ""
        val amount = (extraParcel<PickParcel>("parcel:pick-item")?.amount ?: 0).toLocale
        val imageUrl = extraParcel<PickParcel>("parcel:pick-item")?.imageUrl ?: ""

        // Without an item ID no request can be made. The confirm dialog's callback finishes the
        // activity, and the return skips all listener and spinner setup.
        if (this.pickItemID.isEmpty()) {
            MessageDialogHelper.confirm(this@PickViewActivity, R.string.zenrovel_string_message_error_common) {
                this@PickViewActivity.finish()
            }.show()
            return
        }

        // The header back action is blocked during ING so the user cannot leave in the middle of a
        // spin.
        findViewById<HeaderSmallView>(R.id.avt_cp_pva_header)?.actionBack {
            if (this.pickStatusSelected != PickStatus.ING) {
                this.onBackPressed()
            }
        }

        this.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Overrides the scroll speed so the spin's duration scales with millisPerInch instead of
        // the library default.
        this.linearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return this@PickViewActivity.millisPerInch / displayMetrics.densityDpi
            }
        }

        findViewById<TextView>(R.id.avt_cp_pva_tv_title)?.text = title
        findViewById<TextView>(R.id.avt_cp_pva_tv_amount)?.text = amount
        findViewById<TextView>(R.id.avt_cp_pva_tv_brand_name)?.text = brandName

        // In purchase mode, the header title, item background, retry label and win description are
        // swapped before any status is bound.
        if (this.absolute) {
            findViewById<HeaderSmallView>(R.id.avt_cp_pva_header)?.updateTitleResource(R.string.zenrovel_string_purchase)
            glider.load(imageUrl).into(findViewById<ImageView>(R.id.avt_cp_pva_iv_ready))
            findViewById<FrameLayout>(R.id.avt_cp_pva_ly_item)?.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            findViewById<ImageView>(R.id.avt_cp_pva_iv_ready)?.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            findViewById<Button>(R.id.avt_cp_pva_button_retry)?.setText(R.string.zenrovel_string_button_purchase_retry)
            findViewById<TextView>(R.id.avt_cp_pva_tv_win_description)?.setText(R.string.zenrovel_string_please_check_your_inventory_for_the_purchase)
        }

        // setHasFixedSize fits here because the adapter's item count is the constant
        // spinnerItemCount.
        findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery)?.run {
            setHasFixedSize(true)
            layoutManager = this@PickViewActivity.layoutManager
            adapter = PickLotteryAdapter(imageUrl)
            addOnScrollListener(onScrollCallback)
            addOnItemTouchListener(PickItemTouchListener())
        }
        // The pick and retry buttons both go through requestPick, so account verification runs
        // before every attempt.
        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.setOnClickListener {
            this.requestPick()
        }
        findViewById<Button>(R.id.avt_cp_pva_button_retry)?.setOnClickListener {
            this.requestPick()
        }
        findViewById<Button>(R.id.avt_cp_pva_button_inventory)?.setOnClickListener(this@PickViewActivity)

        // Loads the item's details. The callback is given this activity so it can act on the
        // screen.
        requestPickItem()
    }

    private fun requestPickItem() {
        loadingDialog.show()
        ApiItemPick.getPickItem(this.pickItemID, RequestPickItemCallback(this@PickViewActivity))
    }

    private fun requestPick() {
        // The verification action follows the mode: PURCHASE when absolute, PICK otherwise. The
        // pick starts only from the lambda handed to verifyAccount.
        val actionType = if (absolute) VerifyAccountActionType.PURCHASE else VerifyAccountActionType.PICK
        VerifyAccountLinkHelper.verifyAccount(this, actionType) {
            loadingDialog.show()
            // The loading dialog is shown before the pick runnable is posted with a 1000 ms delay.
            executePick(1000L)
        }
    }

    /**
     * Executes the pick after the given delay
     */
    private fun executePick(delay: Long = 0L) {
        // Posting on the header view runs the runnable on the main thread after delay ms. The
        // default 0 runs it on a later pass of the message loop.
        findViewById<HeaderSmallView>(R.id.avt_cp_pva_header)?.postDelayed(ExecutePickRunnable(this), delay)
    }

    /**
     * Jumps to row 0 first, then posts the smooth scroll so it starts after that jump. The target
     * row decides which image the spin ends on.
     */
    internal fun executePickResult() {
        findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery)?.scrollToPosition(0)
        findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery)?.post {
            // Even rows show the prize image and odd rows show the boom image. With 50 rows, a win
            // targets row 48 (prize) and a loss targets row 49 (boom).
            linearSmoothScroller.targetPosition = when (isWin) {
                true -> spinnerItemCount - 2
                false -> spinnerItemCount - 1
            }
            layoutManager.startSmoothScroll(linearSmoothScroller)
        }
    }

    /**
     * Hides every image, layer and button first, then shows only what the new status needs. Each
     * call therefore fully replaces the previous state.
     */
    internal fun viewBindPickStatus(pickStatus: PickStatus) {
        // Image Clear
        findViewById<ImageView>(R.id.avt_cp_pva_iv_ready)?.visibility = View.GONE
        findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti)?.visibility = View.GONE

        // Layer Clear
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_boom)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_win)?.visibility = View.GONE

        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.visibility = View.GONE
        findViewById<Button>(R.id.avt_cp_pva_button_inventory)?.visibility = View.GONE
        findViewById<Button>(R.id.avt_cp_pva_button_retry)?.visibility = View.GONE

        // Stored before the when block so the header back guard sees the new status at once.
        this.pickStatusSelected = pickStatus

        when (pickStatus) {
            PickStatus.READY -> {
                when (this.absolute) {
                    true -> {
                        // String.format inserts pickAmount into the confirm text, so the button
                        // shows the current cost.
                        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.text = String.format(getString(R.string.zenrovel_string_button_purchase_confirm), this.pickAmount)
                        findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description)?.setText(R.string.zenrovel_string_touch_the_button_to_purchase_a_prize)
                    }
                    false -> {
                        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.text = String.format(getString(R.string.zenrovel_string_button_pick_confirm), this.pickAmount)
                        findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description)?.setText(R.string.zenrovel_string_touch_the_button_to_pick_a_prize)
                    }
                }
                findViewById<ImageView>(R.id.avt_cp_pva_iv_ready)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready)?.visibility = View.VISIBLE
                // Enabled only when the balance is at least pickAmount. For example, a balance of
                // 90 and a cost of 100 leave the button disabled.
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.isEnabled = AppDataStore.Cash.balance >= this.pickAmount
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.visibility = View.VISIBLE
            }
            PickStatus.ING -> {
                when (this.absolute) {
                    true -> {
                        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.setText(R.string.zenrovel_string_button_purchase_ing)
                        findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description)?.setText(R.string.zenrovel_string_purchase_ing)

                        // A purchase always succeeds; show the result after a short delay
                        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.postDelayed({ this.viewBindPickStatus(PickStatus.WIN) }, 800)
                    }
                    false -> {
                        findViewById<Button>(R.id.avt_cp_pva_button_pick)?.setText(R.string.zenrovel_string_button_pick_ing)
                        // In pick mode, ING lasts until the scroll listener switches the screen to
                        // WIN or BOOM.
                        findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description)?.setText(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)
                    }
                }

                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready)?.visibility = View.VISIBLE
                // Disabled so a second attempt cannot start while ING is shown.
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.isEnabled = false
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.visibility = View.VISIBLE
            }
            PickStatus.WIN -> {
                when (this.absolute) {
                    true -> {
                        findViewById<TextView>(R.id.avt_cp_pva_tv_win_result_text)?.setText(R.string.zenrovel_string_i_purchase)
                        // Confetti appears only for a pick win, never for a purchase.
                        findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti)?.toVisible(false)
                    }
                    false -> {
                        findViewById<TextView>(R.id.avt_cp_pva_tv_win_result_text)?.setText(R.string.zenrovel_string_i_won)
                        findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti)?.toVisible(true)
                    }
                }
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_win)?.visibility = View.VISIBLE
                findViewById<Button>(R.id.avt_cp_pva_button_inventory)?.visibility = View.VISIBLE
                // The retry button uses the same balance rule as the pick button.
                findViewById<Button>(R.id.avt_cp_pva_button_retry)?.isEnabled = AppDataStore.Cash.balance >= this.pickAmount
                findViewById<Button>(R.id.avt_cp_pva_button_retry)?.visibility = View.VISIBLE
            }
            PickStatus.BOOM -> {
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_boom)?.visibility = View.VISIBLE
                // After a loss, the pick button is relabelled as retry and reused, so it still
                // calls requestPick.
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.setText(R.string.zenrovel_string_button_pick_retry)
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.isEnabled = AppDataStore.Cash.balance >= this.pickAmount
                findViewById<Button>(R.id.avt_cp_pva_button_pick)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the inventory button registers this listener. It opens MainActivity on the INVENTORY
     * tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pva_button_inventory -> {
                MainActivity.start(this@PickViewActivity, MainParcel(BottomTabMenuType.INVENTORY), true)
            }
            else -> {
            }
        }
    }

    /**
     * READY: 초기상태
     * ING: 구매요청 중
     * BOOM: 꽝
     * WIN: 당첨
     */
    enum class PickStatus { READY, ING, BOOM, WIN }

    /**
     * PickLotteryAdapter - RecyclerView Adapter
     */
    inner class PickLotteryAdapter(private val imageUrl: String) : RecyclerView.Adapter<PickLotteryAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_pick_spinning, parent, false))
        }

        /**
         * A fixed count, so the scroll targets derived from spinnerItemCount always exist.
         */
        override fun getItemCount() = spinnerItemCount

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // (position + 1) rem 2 == 1 holds for even positions. Position 0 gives 1 and shows the
            // prize image; position 1 gives 0 and shows the boom image.
            holder.bindView(position.plus(1).rem(2) == 1)
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
            /**
             * LayoutContainer requires containerView, which is set to the inflated row.
             */
            override val containerView: View = itemView
            fun bindView(isPickItem: Boolean) {
                when (isPickItem) {
                    true -> glider.load(imageUrl).into(itemView.findViewById<ImageView>(R.id.iv_spinning))
                    false -> itemView.findViewById<ImageView>(R.id.iv_spinning).setImageResource(R.drawable.avtcb_vd_pick_boom)
                }
            }
        }
    }

    /**
     * Shows the pick result once the spinner has scrolled to its end.
     */
    private val onScrollCallback = object : RecyclerView.OnScrollListener() {
        // Runs on every scroll state change and checks whether the end of the list has been
        // reached.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            (recyclerView.layoutManager as LinearLayoutManager).run {
                // Tests for the end of the list: the first fully visible position plus childCount
                // must reach itemCount − 1. With 50 items, a first fully visible row of 46 and 3
                // children gives 49 ≥ 49, so the result is bound.
                if (findFirstCompletelyVisibleItemPosition() + childCount >= itemCount - 1) {
                    // The outcome comes from isWin, the same flag that chose the scroll target, so
                    // the image shown and the result agree.
                    when (isWin) {
                        true -> this@PickViewActivity.viewBindPickStatus(PickStatus.WIN)
                        false -> this@PickViewActivity.viewBindPickStatus(PickStatus.BOOM)
                    }
                }
            }
        }
    }
}
