/*
 * Shows the user's inventory as a list. When the view is created, the list goes into a loading
 * state and the items are fetched through ApiInventory. On success an InventoryAdapter is
 * installed over the returned itemList; on failure the list switches to its error state, and its
 * retry action repeats the same fetch. The adapter draws SECTION entries as headers and every
 * other entry as an item row. Tapping a row that is not expired opens InventoryViewActivity, and
 * any result for that request code other than a cancel fetches the whole list again.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

import kotlinx.android.extensions.LayoutContainer

class InventoryMainFragment : MainBaseFragment() {

    companion object {
        const val NAME = "InventoryMainFragment"
        const val CODE = "00000"

        fun createInstance(): InventoryMainFragment {
            return InventoryMainFragment()
        }
    }

    /**
     * Only the header's balance is refreshed here; the item list is not fetched again.
     */
    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_imf_header)?.refreshBalance()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_inventory_main_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_imf_header).actionClose {
            parentActivity.actionClose()
        }
        // The list starts in LOADING before the first request. A success replaces its content
        // through setListAdapter, and a failure sets ERROR.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).setListLayoutManager(LinearLayoutManager(parentActivity))
        requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).status = ComplexListView.ComplexStatus.LOADING
        // The retry action calls the same request as the initial load, but only while
        // isAvailable() returns true.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).actionRetry {
            if (isAvailable()) {
                requestInventoryItems()
            }
        }
        requestInventoryItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result never reloads the list. Any other result of a voucher's screen
        // fetches the items again.
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            InventoryViewActivity.REQUEST_CODE -> {
                requestInventoryItems()
            }
        }
    }

    private fun requestInventoryItems() {
        // Every request shows the loading dialog. Each callback dismisses it inside its
        // isAvailable() check, together with the list update.
        loadingDialog.show()
        ApiInventory.getItems(object : IEnvelopeCallback<ResInventoryItems> {
            override fun onSuccess(success: ResInventoryItems) {
                if (isAvailable()) {
                    // A new adapter is built on every success, so a reload after the detail screen
                    // replaces all rows at once rather than updating single rows.
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).setListAdapter(InventoryAdapter(success.itemList))
                    loadingDialog.dismiss()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog.dismiss()
                }
            }
        })
    }

    inner class InventoryAdapter(private val inventoryList: List<InventoryItemEntity>) : RecyclerView.Adapter<InventoryAdapter.InventoryViewHolder>() {

        /**
         * The view type is the entry's itemType value, so onCreateViewHolder and onBindViewHolder
         * branch on the same number. SECTION gets the header layout, and any other type gets the
         * item row layout.
         */
        override fun getItemViewType(position: Int): Int {
            return inventoryList[position].itemType.value
        }

        override fun getItemCount(): Int = inventoryList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
            val layoutID = when (viewType) {
                InventoryItemType.SECTION.value -> R.layout.avtcb_ly_list_row_inventory_section
                else -> R.layout.avtcb_ly_list_row_inventory
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
            return InventoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {
            // When isAvailable() is false the holder is not bound, and it keeps whatever it showed
            // before.
            if (isAvailable()) {
                when (getItemViewType(position)) {
                    InventoryItemType.SECTION.value -> holder.bindSection()
                    else -> holder.bindContent()
                }
            }
        }

        inner class InventoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

            override val containerView: View = itemView

            fun bindSection() {
                // The entry is looked up by the holder's current adapterPosition, not by the
                // position passed to onBindViewHolder.
                val entity = inventoryList[adapterPosition]
                itemView.findViewById<TextView>(R.id.avt_cp_lrisl_tv_name).text = entity.name
                // The divider is hidden only at adapter position 0. For example, a header at
                // position 0 shows no line, while a header at position 5 shows one.
                itemView.findViewById<View>(R.id.avt_cp_lrisl_view_line).visibility = when (adapterPosition != 0) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }

            fun bindContent() {
                val inventoryItemData = inventoryList[adapterPosition]
                // A null voucherEntity passes a null text, and a TextView shows that as empty.
                itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_shop).text = inventoryItemData.voucherEntity?.usage
                itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_name).text = inventoryItemData.name
                // A null expiry shows "-". Otherwise the date is formatted with the pattern from
                // the string resource.
                itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_expire_datetime).text = inventoryItemData.expireDateTime?.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern)) ?: "-"
                glider.load(inventoryItemData.imageUrl).into(itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image))
                // The barcode image is shown only for a VOUCHER whose status is CHECKED or USED.
                // Every path sets the visibility, so a recycled row never keeps the state of an
                // earlier item.
                itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_barcode).visibility = when (inventoryItemData.itemType) {
                    InventoryItemType.VOUCHER ->
                        if ((inventoryItemData.status == InventoryItemStatusType.CHECKED) || (inventoryItemData.status == InventoryItemStatusType.USED)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    else -> View.GONE
                }
                // inventoryItemData is captured at bind time. adapterPosition, used for the parcel
                // below, is read again when the click happens.
                itemView.setOnClickListener {
                    // An expired item shows a toast and never opens the detail screen. A USED item
                    // is dimmed but still opens it.
                    if (inventoryItemData.status == InventoryItemStatusType.EXPIRED) {
                        parentActivity.showToast(getString(R.string.zenrovel_string_inventory_item_used))
                    } else {
                        // Shared-element transitions are built only on API level 21 and above. On
                        // older versions the options are null, and start receives a null bundle.
                        val sharedElements: ActivityOptions? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The barcode pair is added only when the barcode view is visible. A
                            // VOUCHER that is CHECKED or USED therefore animates five views, and
                            // every other item animates four.
                            when (itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_barcode).visibility == View.VISIBLE) {
                                true -> ActivityOptions.makeSceneTransitionAnimation(
                                    parentActivity,
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_iv_image), getString(R.string.zenrovel_transition_name_inventory_image)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_shop), getString(R.string.zenrovel_transition_name_inventory_shop)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_name), getString(R.string.zenrovel_transition_name_inventory_name)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_expire_datetime), getString(R.string.zenrovel_transition_name_inventory_date)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_iv_barcode), getString(R.string.zenrovel_transition_name_inventory_barcode))
                                )
                                else -> ActivityOptions.makeSceneTransitionAnimation(
                                    parentActivity,
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_iv_image), getString(R.string.zenrovel_transition_name_inventory_image)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_shop), getString(R.string.zenrovel_transition_name_inventory_shop)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_name), getString(R.string.zenrovel_transition_name_inventory_name)),
                                    Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_expire_datetime), getString(R.string.zenrovel_transition_name_inventory_date))
                                )
                            }
                        } else {
                            null
                        }
                        // The parcel carries storeID, name and the row's adapter position. The
                        // result of that screen is handled in onActivityResult through
                        // InventoryViewActivity.REQUEST_CODE.
                        InventoryViewActivity.start(
                            parentActivity,
                            InventoryDetailParcel(inventoryItemData.storeID, inventoryItemData.name, adapterPosition),
                            sharedElements?.toBundle()
                        )
                    }
                }
                // EXPIRED and USED rows are drawn at 0.2 alpha, with the image fully desaturated
                // (saturation 0) and a gray background.
                when ((inventoryItemData.status == InventoryItemStatusType.EXPIRED) || (inventoryItemData.status == InventoryItemStatusType.USED)) {
                    true -> {
                        itemView.alpha = 0.2F
                        itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0F) })
                        itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                    }
                    else -> {
                        // The else branch restores alpha, clears the color filter and sets a fresh
                        // background. Without it, a recycled view that last held an expired or
                        // used item would stay gray.
                        itemView.alpha = 1F
                        itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).colorFilter = null
                        itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).setBackgroundResource(
                            when (adapterPosition % 2 == 0) {
                                true -> R.drawable.avtcb_shp_rt_pick_item_t01
                                else -> R.drawable.avtcb_shp_rt_pick_item_t02
                            }
                        )
                    }
                }
            }
        }
    }
}
