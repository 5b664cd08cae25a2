/*
 * Shows a list of roulette games next to the user's ticket balance, two ticket-acquire buttons, a
 * banner and a scrolling winner list. onCreate wires the views, fills the ticket figures from
 * AppDataStore, and then starts two independent requests. ApiRoulette.getGames fills the game list
 * through RouletteListAdapter, and getRanking feeds winnerDisplayAdapter. Later Flower broadcasts
 * push new balances and ticket counts into the same views through the set* properties, each of
 * which stores a value and redraws its view in one step. Tapping a game row opens
 * RouletteViewActivity for that game's ID.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraBoolean
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.avtcb_ly_list_row_roulette.view.*
import kotlinx.android.synthetic.main.avtcb_ly_roulette_list_activity.*

class RouletteListActivity : AppBaseActivity() {

    companion object {
        const val CODE = "00000"
        const val NAME = "RouletteListActivity"

        /**
         * Intent extra key holding the flag that onCreate reads into showTicketAcquire.
         */
        const val extraKeyName = "bundle:show-ticket-acquire"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
         * activities above it are dropped instead of a second copy being stacked. The transition
         * is always NONE, and close is passed unchanged to the start extension.
         */
        fun start(activity: Activity, showTicketAcquire: Boolean = false, close: Boolean = false) {
            activity.start(
                Intent(activity, RouletteListActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra(extraKeyName, showTicketAcquire)
                },
                ActivityTransitionType.NONE.value,
                close
            )
        }
    }

    // Comes from the launching intent's extra and falls back to false when the extra is absent.
    private var showTicketAcquire: Boolean = false
    private var ticketQuantity: Int = 0
    // Assigning this property stores the count and rewrites the balance label in one step, so
    // callers never update the field and the text separately. The number passes through
    // toLocaleOver(9999) before it is inserted into the string resource.
    private var setTicketQuantity: Int
        get() = ticketQuantity
        set(value) {
            ticketQuantity = value
            avt_cp_rla_tv_cash_ticket_quantity.text =
                getString(R.string.zenrovel_string_cash_my_ticket_quantity).format(ticketQuantity.toLocaleOver(9999))
        }
    // Same store-and-redraw pattern, pushing the count into the regular ticket-acquire button.
    private var setTicketReceivableCount: Int
        get() = ticketReceivableCount
        set(value) {
            ticketReceivableCount = value
            avt_cp_rla_button_cash_ticket_acquire.ticketCount = ticketReceivableCount
        }

    // Same pattern for the second acquire button, backed by rvTicketReceivableCount.
    private var setRvTicketReceivableCount: Int
        get() = rvTicketReceivableCount
        set(value) {
            rvTicketReceivableCount = value
            avt_cp_rla_button_cash_ticket_rv_acquire.ticketCount = rvTicketReceivableCount
        }

    // Backing fields for the set* properties above; read them through those properties so the
    // views stay in step.
    private var ticketReceivableCount: Int = 0
    private var rvTicketReceivableCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_roulette_list_activity)

        // extraBoolean may return null when the extra is missing, and the elvis operator turns
        // that into false.
        showTicketAcquire = this.extraBoolean(extraKeyName) ?: false

        // The layout manager is kept in a field because the adapter receives the same instance in
        // its constructor.
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        winnerDisplayAdapter = WinnerDisplayAdapter(this, layoutManager)
        avt_cp_rla_rcv_winner_list.adapter = winnerDisplayAdapter
        avt_cp_rla_rcv_winner_list.layoutManager = layoutManager
        avt_cp_rla_rcv_winner_list.setHasFixedSize(true)
        // Returning true from onInterceptTouchEvent sends every gesture to onTouchEvent, which
        // ignores them, so the user cannot scroll or tap the winner list.
        avt_cp_rla_rcv_winner_list.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        avt_cp_rla_wrap_list.setListLayoutManager(LinearLayoutManager(this))
        avt_cp_rla_wrap_list.setListHasFixedSize(true)
        avt_cp_rla_wrap_list.setListAddItemDecoration(
            VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24_e24, 1, false)
        )
        // The list shows LOADING until requestRouletteList's callback installs an adapter or
        // switches to ERROR. Retry sends the same request again.
        avt_cp_rla_wrap_list.status = ComplexListView.ComplexStatus.LOADING
        avt_cp_rla_wrap_list.actionRetry {
            requestRouletteList()
        }
        avt_cp_rla_header.actionClose {
            this.finish()
        }

        // Filled from stored values first, so the labels and buttons show data before any Flower
        // update arrives.
        this.setTicketQuantity = AppDataStore.Ticket.quantity
        this.setTicketReceivableCount = AppDataStore.TicketCondition.receivableCount
        this.setRvTicketReceivableCount = AppDataStore.RvTicketCondition.receivableCount

        avt_cp_rla_button_cash_ticket_acquire.initialize(this, 1)
        avt_cp_rla_button_cash_ticket_rv_acquire.initialize(this, 2)

        // Both requests start at once. Neither waits for the other, and each fails on its own.
        requestRouletteList()
        requestRouletteWinnerList()
    }

    override fun onResume() {
        super.onResume()
        // The banner's lifecycle is forwarded so it pauses and resumes together with the activity.
        avt_cp_fmf_linearBannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        avt_cp_fmf_linearBannerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both cleanup calls share one try. If release throws, destroyed is skipped and the error
        // is only logged.
        try {
            avt_cp_fmf_linearBannerView.release()
            winnerDisplayAdapter.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> ${e.message}" }
        }
    }

    // region [Flower.Custom]
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Only these four action names change this screen; any other name is handled by the super
        // call alone.
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                avt_cp_rla_header.refreshBalance()
            }
            Flower.ACTION_NAME_TICKET_CONDITION -> {
                this.setTicketReceivableCount = AppDataStore.TicketCondition.receivableCount
            }
            Flower.ACTION_NAME_RV_TICKET_CONDITION -> {
                this.setRvTicketReceivableCount = AppDataStore.RvTicketCondition.receivableCount
            }
            Flower.ACTION_NAME_TICKET_QUANTITY -> {
                this.setTicketQuantity = AppDataStore.Ticket.quantity
            }
        }
    }
    // endregion

    //region [Request]
    private fun requestRouletteList() {
        // The dialog is shown on every call, retries included, and both callbacks dismiss it.
        loadingDialog.show()
        ApiRoulette.getGames(object : IEnvelopeCallback<ResRouletteGames> {
            override fun onSuccess(success: ResRouletteGames) {
                // Each success installs a new adapter holding the full list, so a retry replaces
                // the rows instead of merging them.
                this@RouletteListActivity.avt_cp_rla_wrap_list
                    .setListAdapter(RouletteListAdapter(success.rouletteGameList))
                this@RouletteListActivity.loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@RouletteListActivity.avt_cp_rla_wrap_list.status = ComplexListView.ComplexStatus.ERROR
                this@RouletteListActivity.loadingDialog.dismiss()
            }
        })
    }

    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(success: ResRanking) {
                // The ranking is dropped when currentActivity is finishing, so a closing screen's
                // adapter is not updated.
                if (this@RouletteListActivity.currentActivity.isFinishing) {
                    return
                }
                // Any exception from setWinners is discarded, which leaves the winner list as it
                // was.
                try {
                    this@RouletteListActivity.winnerDisplayAdapter.setWinners(success.rankingList)
                } catch (e: Exception) {
                    // do nothing.
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (this@RouletteListActivity.currentActivity.isFinishing) {
                    return
                }
                // A failed request passes null to setWinners; how null is shown is decided inside
                // WinnerDisplayAdapter.
                this@RouletteListActivity.winnerDisplayAdapter.setWinners(null)
            }
        })
    }

    //endregion
    // region [WinnerDisplay]
    private lateinit var layoutManager: RecyclerView.LayoutManager
    // Assigned in onCreate. onDestroy reaches it inside its try, so if the field was never set,
    // the error is only logged.
    private lateinit var winnerDisplayAdapter: WinnerDisplayAdapter
    //endregion

    inner class RouletteListAdapter(private val rouletteGames: List<RouletteGameEntity>) :
        RecyclerView.Adapter<RouletteListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.avtcb_ly_list_row_roulette, parent, false)
            )

        /**
         * One row per game, in the order the server returned them.
         */
        override fun getItemCount(): Int = rouletteGames.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(rouletteGames[position])
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
            override val containerView: View = itemView

            fun bindView(entity: RouletteGameEntity) {
                itemView.avt_cp_lrrl_tv_title.text = entity.title
                // The title colour is chosen by rouletteID across four known IDs. Any other ID
                // gets the else colour, which matches the second entry.
                itemView.avt_cp_lrrl_tv_title.setTextColor(
                    when (entity.rouletteID) {
                        "cd9701659e3142fabeb812c883555855" -> Color.parseColor("#C81451")
                        "c5861a343270469e8ab7ad96cc9ff65d" -> Color.parseColor("#0091EA")
                        "7757eca039204d55a70e57be0b58317d" -> Color.parseColor("#EB8E00")
                        "e9fbcf2c4dec4d99a22b18178ead8121" -> Color.parseColor("#CC4600")
                        else -> Color.parseColor("#0091EA")
                    }
                )

                // The amount comes from the first participate item and becomes 0 when the list is
                // empty or the amount is null. For example, an amount of 3 gives "티켓 3", while 0
                // or a negative value gives just "티켓".
                val amount = entity.participateItems.firstOrNull()?.amount ?: 0
                itemView.avt_cp_lrrl_tv_action_amount.text = when (amount > 0) {
                    true -> "티켓 $amount"
                    else -> "티켓"
                }

                // An empty imageUrl picks a bundled drawable keyed by the same four IDs, with a
                // coin icon for any other ID. Otherwise the image loads through glider and shows
                // that coin icon if loading fails.
                when (entity.imageUrl.isEmpty()) {
                    true -> itemView.avt_cp_lrrl_iv_icon.setImageResource(
                        when (entity.rouletteID) {
                            "cd9701659e3142fabeb812c883555855" -> R.drawable.avtcb_ir_cash_roulette_600_list
                            "c5861a343270469e8ab7ad96cc9ff65d" -> R.drawable.avtcb_ir_cash_roulette_50_list
                            "7757eca039204d55a70e57be0b58317d" -> R.drawable.avtcb_ir_cash_roulette_lucky_list
                            "e9fbcf2c4dec4d99a22b18178ead8121" -> R.drawable.avtcb_ir_cash_roulette_7000_list
                            else -> R.drawable.avtcb_vd_coin_stroke_silver_10x10
                        }
                    )
                    else -> glider
                        .load(entity.imageUrl)
                        .error(R.drawable.avtcb_vd_coin_stroke_silver_10x10)
                        .into(itemView.avt_cp_lrrl_iv_icon)
                }
                // The click listener is set again on every bind, so a recycled row opens the game
                // it currently shows rather than the one it showed before.
                itemView.setOnClickListener {
                    RouletteViewActivity.start(
                        this@RouletteListActivity,
                        entity.rouletteID,
                        false
                    )
                }
            }
        }
    }
}
