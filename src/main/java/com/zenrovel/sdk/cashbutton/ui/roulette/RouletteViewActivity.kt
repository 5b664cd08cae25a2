/*
 * Shows a roulette screen where the user spends tickets to spin a plate, and the plate's resting
 * angle depends on the server's win or lose answer. onCreate reads the roulette ID from the intent
 * extra, looks up its static info, wires the views, then syncs the ticket count and afterwards
 * fetches the current ticket cost and the winner ranking. A tap on play goes requestPlayRoulette,
 * then postParticipate, then animateRoulettePlate, then showResult. isPlaying blocks back and
 * close while the plate spins, and isPlayable, derived from ticketQuantity against
 * needTicketQuantity, drives the play button.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RouletteParcel
import com.zenrovel.sdk.cashbutton.core.entity.roulette.RouletteInfoEntity
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.start as startActivityWithIntent
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlin.random.Random

internal class RouletteViewActivity : AppBaseActivity() {
    private lateinit var rouletteID: String
    private lateinit var rouletteInfo: RouletteInfoEntity

    private var ticketQuantity: Int = 0
    private var needTicketQuantity: Int = 0
    /**
     * Every assignment also enables or disables the play button and swaps its start icon between
     * the on and off drawables, so the flag and the button never differ; because it calls
     * findViewById, it must only be assigned after setContentView.
     */
    private var isPlayable: Boolean = false
        set(value) {
            field = value
            findViewById<RelativeLayout>(R.id.avt_cp_rva_ly_roulette_play).isEnabled = field
            findViewById<AppCompatTextView>(R.id.avt_cp_rva_tv_roulette_play).compoundDrawablesWithIntrinsicBounds(
                start = if (field) {
                    R.drawable.avtcb_vd_ticket_button_on
                } else {
                    R.drawable.avtcb_vd_ticket_button_off
                }
            )
        }
    /**
     * True only between the start and end of the spin animation; back press and the header close
     * button are ignored while it is set.
     */
    private var isPlaying: Boolean = false
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Recomputes isPlayable on each call, e.g. need 3 with 5 tickets is playable, need 3 with 2
     * tickets is not; it is also called with the current value at the end of a spin just to
     * re-derive isPlayable after the spin forced it false.
     */
    internal fun setNeedTicketQuantity(value: Int) {
        needTicketQuantity = value
        isPlayable = (needTicketQuantity <= ticketQuantity)
        findViewById<TextView>(R.id.avt_cp_rva_tv_cash_ticket_need_count).text =
            String.format(
                getString(R.string.zenrovel_string_cash_roulette_ticket_need_count), needTicketQuantity
            ).toHtml
    }

    /**
     * Mirrors setNeedTicketQuantity from the other side; the shown count is formatted by
     * toLocaleOver with 9999 as its cutoff.
     */
    private fun setTicketQuantity(value: Int) {
        ticketQuantity = value
        isPlayable = (ticketQuantity >= needTicketQuantity)
        findViewById<TextView>(R.id.avt_cp_rva_tv_cash_ticket_count).text = ticketQuantity.toLocaleOver(over = 9999)
    }

    /**
     * Order matters: during a spin nothing happens, an open result panel is closed first, and only
     * otherwise is the screen finished.
     */
    override fun onBackPressed() {
        if (isPlaying) {
            return
        }
        if (findViewById<FrameLayout>(R.id.avt_cp_rva_ly_roulette_result_container).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.avt_cp_rva_ly_roulette_result_container).toVisible(false)
            return
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onPause()
    }

    /**
     * The exception is logged rather than thrown so destruction always completes; the adapter is
     * null when the ranking never loaded, which the safe call covers.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).release()
            winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> exception: ${e.message}" }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_roulette_view_activity)

        // A missing parcel or an unknown ID shows a toast and finishes once the toast callback
        // runs; the early return leaves rouletteID and rouletteInfo uninitialised, so nothing
        // after this point may run on that path.
        val activityParcel = extraParcel<RouletteParcel>("parcel:roulette-view") ?: kotlin.run {
            showToast(R.string.zenrovel_string_message_error_common) { finish() }
            return
        }
        if (activityParcel.rouletteID !in AppConstants.Setting.CashRoulette.infoTable) {
            showToast(R.string.zenrovel_string_message_error_common) { finish() }
            return
        }
        rouletteID = activityParcel.rouletteID
        // The membership check just above guards this lookup.
        rouletteInfo = AppConstants.Setting.CashRoulette.infoTable[activityParcel.rouletteID]!!

        findViewById<HeaderBaseView>(R.id.avt_cp_rva_header).actionClose {
            if (isPlaying) {
                return@actionClose
            }
            finish()
        }

        // Kept as a field because the same instance is later handed to WinnerDisplayAdapter, which
        // drives the auto-scroll through it.
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).apply {
            setHasFixedSize(true)
            layoutManager = this@RouletteViewActivity.layoutManager
        }
        // the winner list scrolls by itself, so touches on it are swallowed
        findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Seeds both counts from local data so the button state is right before any server reply;
        // each setter recomputes isPlayable, so their order does not change the result.
        setTicketQuantity(AppDataStore.Ticket.quantity)
        setNeedTicketQuantity(rouletteInfo.ticketCount)

        findViewById<ImageView>(R.id.avt_cp_rva_iv_roulette_plate).setImageResource(rouletteInfo.plateResId)
        findViewById<ImageView>(R.id.avt_cp_rva_iv_roulette_bet).setImageResource(rouletteInfo.plateBetResId)

        findViewById<TextView>(R.id.avt_cp_rva_tv_roulette_result_close).setOnClickListener {
            findViewById<FrameLayout>(R.id.avt_cp_rva_ly_roulette_result_container).toVisible(false)
        }
        findViewById<RelativeLayout>(R.id.avt_cp_rva_ly_roulette_play).setOnClickWithDebounce {
            requestPlayRoulette()
        }

        // 티켓정보 갱신
        AppDataStore.Ticket.synchronization {
            // 룰렛 게임 갱신
            requestRouletteGame()

            // 당첨목록 갱신
            requestRouletteWinnerList()
        }
    }

    /**
     * Each update is posted to the main looper so the view changes run on the UI thread whatever
     * thread delivered the broadcast.
     */
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> Handler(Looper.getMainLooper()).post {
                findViewById<HeaderBaseView>(R.id.avt_cp_rva_header).refreshBalance()
            }
            Flower.ACTION_NAME_TICKET_QUANTITY -> Handler(Looper.getMainLooper()).post {
                setTicketQuantity(AppDataStore.Ticket.quantity)
            }
        }
    }

    /**
     * The server's ticketCount replaces the static value from rouletteInfo; any failure shows a
     * dialog whose action closes the screen, since the game cannot be played without it.
     */
    private fun requestRouletteGame() {
        ApiRoulette.getGame(
            rouletteID = rouletteID,
            callback = object : IEnvelopeCallback<ResRouletteGame> {
                override fun onSuccess(success: ResRouletteGame) {
                    setNeedTicketQuantity(success.ticketCount)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(this@RouletteViewActivity) { finish() }
                }
            }
        )
    }

    /**
     * Unlike the game request, a failure here keeps the screen open: the dialog action is empty
     * and the user may try again.
     */
    private fun requestPlayRoulette() {
        ApiRoulette.postParticipate(rouletteID, object : IEnvelopeCallback<ResParticipateRoulette> {
            override fun onSuccess(success: ResParticipateRoulette) {
                animateRoulettePlate(success)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showDialog(this@RouletteViewActivity) {}
            }
        })
    }

    /**
     * Sets isPlayable false first so the button is disabled for the whole spin. A win uses the
     * single winAngle; a loss takes an index from Random.nextInt(size - 1), which ranges from 0 to
     * size - 2, e.g. four lose angles give index 0, 1 or 2.
     */
    private fun animateRoulettePlate(rouletteResult: ResParticipateRoulette) {
        isPlaying = true
        isPlayable = false
        val angle = when (rouletteResult.isWin) {
            true -> rouletteInfo.winAngle
            false -> rouletteInfo.loseAngle[Random.nextInt(rouletteInfo.loseAngle.size - 1)]
        }
        // Ten full turns plus the target angle, e.g. angle 45 animates 0 to 3645 degrees and rests
        // at 45; starting from 0 each time means a new spin jumps back from the last resting
        // angle, and DecelerateInterpolator slows the plate over the 5000 ms.
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_rva_iv_roulette_plate), "rotation", 0f, 3600f + angle).apply {
            interpolator = DecelerateInterpolator()
            duration = 5000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Clears isPlaying, restores isPlayable from the current counts, then opens the
                // result panel.
                override fun onAnimationEnd(animation: Animator) {
                    isPlaying = false
                    setNeedTicketQuantity(needTicketQuantity)
                    showResult(rouletteResult)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Only makes the result container visible, posted to the main looper.
     */
    internal fun showResult(rouletteResult: ResParticipateRoulette) {
        Handler(Looper.getMainLooper()).post {
            findViewById<FrameLayout>(R.id.avt_cp_rva_ly_roulette_result_container).toVisible(true)
        }
    }

    /**
     * Each outcome ends with exactly one of the list or the empty-list text visible.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(success: ResRanking) {
                // Callbacks arriving after the screen began finishing are dropped so views of a
                // closing screen are not touched.
                if (currentActivity.isFinishing) return
                try {
                    // A null or empty ranking shows the empty-list text instead of the list.
                    if (success.rankingList.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).toVisible(false)
                        findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).toVisible(true)
                    } else {
                        // A fresh adapter is built on each successful reply and assigned to the
                        // field, so onDestroy stops the one in use.
                        winnerDisplayAdapter = WinnerDisplayAdapter(
                            context = this@RouletteViewActivity,
                            layoutManager = layoutManager
                        )
                        winnerDisplayAdapter?.also {
                            findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).adapter = it
                            it.setWinners(success.rankingList)
                            it.startAutoScroll()
                            findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).toVisible(true)
                            findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).toVisible(false)
                        } ?: kotlin.run {
                            findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).toVisible(false)
                            findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).toVisible(true)
                        }
                    }
                } catch (e: Exception) {
                    findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).toVisible(false)
                    findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).toVisible(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (currentActivity.isFinishing) return
                findViewById<RecyclerView>(R.id.avt_cp_rva_rcv_winner_list).toVisible(false)
                findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).toVisible(true)
            }
        })
    }

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "RouletteViewActivity"

        /**
         * The extra key must match the one onCreate reads, or the screen shows an error toast and
         * closes; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task, and close is
         * passed to the start extension.
         */
        fun start(activity: Activity, rouletteID: String, close: Boolean = false) {
            activity.startActivityWithIntent(
                Intent(activity, RouletteViewActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("parcel:roulette-view", RouletteParcel(rouletteID))
                },
                transition = ActivityTransitionType.NONE.value,
                close = close
            )
        }
    }
}
