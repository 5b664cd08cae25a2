/*
 * Lists the banking products fetched from the server and opens the confirm screen for the product
 * the user taps. onCreate puts the list into its loading state, wires retry and close, and sends
 * the request. The callback then either fills a new adapter or switches the list to its error
 * state. It can also cover the screen with a maintenance popup whose close text finishes the
 * activity. Tapping a row passes the product and its chosen background, plus a shared-element
 * transition on Lollipop and later, to the confirm screen. A non-cancelled result from that screen
 * closes this list too.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlinx.android.extensions.LayoutContainer

internal class BankingMainActivity : AppBaseActivity() {

    companion object {
        const val NAME = "BankingMainActivity"
        const val CODE = "00000"
        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the activities
         * above it are removed and it is brought back instead of being stacked again.
         */
        internal fun start(activity: Activity) = activity.start<BankingMainActivity> {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Null until the first request succeeds; each later success, including one after a retry,
     * replaces it with a new adapter.
     */
    private var productListAdapter: ProductListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_banking_list_activity)
        this.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list).setListLayoutManager(
            LinearLayoutManager(this)
        )
        this.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list).setListHasFixedSize(true)
        // LOADING is set before the request goes out; the failure path sets ERROR, and the retry
        // action sends the same request again.
        this.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list).status = ComplexListView.ComplexStatus.LOADING
        this.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list)
            .actionRetry {
                this.requestProductList {
                    loadingDialog.dismiss()
                }
            }
        // The maintenance popup starts hidden, and only a successful response that reports the
        // service as unavailable shows it.
        this.findViewById<FrameLayout>(R.id.avt_cp_bla_ly_inspect_popup_container).toVisible(false)
        this.findViewById<HeaderBaseView>(R.id.avt_cp_bla_header).actionClose {
            finish()
        }
        requestProductList{
            loadingDialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the confirm screen closes this list only when it
        // finishes with some other result code.
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            // A completed exchange on the confirm screen closes the list as well.
            BankingConfirmActivity.REQUEST_CODE -> finish()
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName = actionName)

        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                // Refreshes the header balance on cash updates; the nullable lookup skips the
                // refresh when the header is missing.
                this@BankingMainActivity.findViewById<HeaderBaseView?>(
                    R.id.avt_cp_bla_header
                )?.refreshBalance()
            }
        }
    }

    /**
     * nextWorker runs first on both success and failure, before any view changes, and both callers
     * use it to dismiss the loading dialog. Each call sends a fresh request.
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiBanking.getProduct(envelopCallback = object : IEnvelopeCallback<ResProductEntity> {
            override fun onSuccess(success: ResProductEntity) {
                nextWorker.invoke()
                productListAdapter = ProductListAdapter(productList = success.productList)
                this@BankingMainActivity.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list).setListAdapter(productListAdapter)

                // The list is filled even when the service is unavailable; the popup then covers
                // it.
                success.inspect.run {
                    if (!this.available) {   // 사용가능한 상태인지.(false: 점검중)
                        this@BankingMainActivity.findViewById<TextView>(R.id.avt_cp_bla_iv_inspect_text).apply {
                            this.text = this@run.maintenanceMsg
                        }
                        this@BankingMainActivity.findViewById<FrameLayout>(R.id.avt_cp_bla_ly_inspect_popup_container).toVisible(
                            true
                        )
                        this@BankingMainActivity.findViewById<TextView>(R.id.avt_cp_bla_tv_inspect_close).setOnClickListener {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                nextWorker.invoke()
                this@BankingMainActivity.findViewById<ComplexListView>(R.id.avt_cp_bla_banking_item_list)
                    .status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    inner class ProductListAdapter(
        private val productList: List<ProductItemEntity>
    ) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_banking_product, parent, false)
        )

        override fun getItemCount(): Int = this.productList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(position = position, entity = this@ProductListAdapter.productList[position])
        }

        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(position: Int, entity: ProductItemEntity) {
                // Loads the icon from entity.iconUrl into the row's icon view; the background tier
                // is set on the same view below.
                this@BankingMainActivity.glider.load(entity.iconUrl).into(this.itemView.findViewById<ImageView>(R.id.avt_cp_lrbpl_iv_icon))

                this.itemView.findViewById<TextView>(R.id.avt_cp_lrbpl_tv_won).text = entity.name
                // The cash value is inserted into the string resource with format, so that
                // resource needs a placeholder that accepts the cash value.
                this.itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrbpl_tv_cash).text = getString(R.string.zenrovel_string_banking_product_cash).format(entity.cash)

                // Picks the background tier by won amount, and the first true branch wins. Under
                // 5000 gives t03, 5000 to 9999 gives t02, and 10000 or more gives t04. For
                // example, won = 7000 fails the first test and matches the second, so the row gets
                // t02.
                val productImageBackground: Int = when (true) {
                    (entity.won < 5000) -> R.drawable.avtcb_shp_rt_pick_item_t03
                    (entity.won < 10000) -> R.drawable.avtcb_shp_rt_pick_item_t02
                    else -> R.drawable.avtcb_shp_rt_pick_item_t04
                }
                this.itemView.findViewById<ImageView>(R.id.avt_cp_lrbpl_iv_icon)
                    .setBackgroundResource(productImageBackground)

                this.itemView.setOnClickListener {
                    // Scene transitions need API 21. Below that, options stays null and the
                    // confirm screen opens without a shared-element animation. Each of the three
                    // views is paired with a transition-name string, and the animation only links
                    // views on the confirm screen that carry the same names.
                    val options = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        true -> ActivityOptions.makeSceneTransitionAnimation(
                            this@BankingMainActivity,
                            Pair.create(
                                this.itemView.findViewById<ImageView>(R.id.avt_cp_lrbpl_iv_icon),
                                this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_image)
                            ),
                            Pair.create(
                                this.itemView.findViewById<TextView>(R.id.avt_cp_lrbpl_tv_won),
                                this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_won)
                            ),
                            Pair.create(
                                this.itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrbpl_tv_cash),
                                this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_cash)
                            )
                        )
                        else -> null
                    }
                    // The parcel repeats the row's data plus the background resource picked above,
                    // so the confirm screen can draw the icon the same way. options?.toBundle()
                    // passes null when no transition was built.
                    BankingConfirmActivity.start(
                        activity = this@BankingMainActivity,
                        parcel = BankingProductParcel(
                            name = entity.name,
                            won = entity.won,
                            cash = entity.cash,
                            iconUrl = entity.iconUrl,
                            iconBgResId = productImageBackground
                        ),
                        options = options?.toBundle()
                    )
                }
            }
        }
    }
}
