/*
 * Drives a rolling list of recent winners: setWinners stores either the given rows or two fixed
 * placeholder rows, notifies the RecyclerView, and starts a self-reposting loop on a main-thread
 * handler. Each loop tick either jumps the external layout manager back to row 0 or smooth-scrolls
 * it to the next row, then reposts itself. The isEmpty flag is shared by setWinners and the view
 * holder, which picks a different text format for placeholder rows. destroyed clears the context
 * and handler, and the next loop tick then stops reposting.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import kotlinx.android.extensions.LayoutContainer
import java.lang.ref.WeakReference

internal class WinnerDisplayAdapter(
    private var context: Context?,
    private val layoutManager: RecyclerView.LayoutManager,
) : RecyclerView.Adapter<WinnerDisplayAdapter.ItemViewHolder>() {

    /**
     * Replaced wholesale by setWinners. The auto-scroll loop reads its size on every tick, so a
     * shorter list is picked up on the next tick.
     */
    private var winners: MutableList<RankingEntity> = mutableListOf()
    /**
     * True while the placeholder rows are shown. A second empty call returns early, so the rows
     * are not re-added and no notify or loop restart happens.
     */
    private var isEmpty: Boolean = false
    private var noneHandler: NoneLeakHandler? = null
    /**
     * Index of the row the next tick scrolls to. It is shared across data swaps and is reset only
     * when the handler is first created.
     */
    private var currentPosition = 0
    /**
     * Lets setWinners tell whether the loop ended, for example because a list had one row, so that
     * it can start it again.
     */
    private var isLooping = false

    override fun getItemCount(): Int {
        return this.winners.size
    }

    // Runs before millisPerInch and scrollLoopInterval are initialized
    init {
        this.setWinners()
    }

    private val millisPerInch = 500f
    private val scrollLoopInterval = 5000L

    fun setWinners(_winners: MutableList<RankingEntity>? = null) {
        if (_winners == null || _winners.size == 0) {
            if (this.isEmpty) return
            this.winners = mutableListOf()
            // Placeholder rows shown while there are no winners
            this.winners.add(
                RankingEntity(
                    nickname = "1시간에 2장씩",
                    rewardText = "티켓을 모아",
                    createDateTime = null
                )
            )
            this.winners.add(
                RankingEntity(
                    nickname = "꽝 없는 캐시뽑기",
                    rewardText = "에서 대박을 노려보세요!",
                    createDateTime = null
                )
            )
            this.isEmpty = true
        } else {
            this.isEmpty = false
            this.winners = _winners
        }
        notifyDataSetChanged()
        // The handler is created only once. Later calls just swap the data while the running
        // loop keeps its current position, or restart the loop if it has exited.
        if (this.noneHandler == null) {
            this.currentPosition = 0
            this.noneHandler = NoneLeakHandler(this.context)
            this.startAutoScroll()
        } else if (!this.isLooping) {
            this.startAutoScroll()
        }
    }

    fun startAutoScroll() {
        // With zero or one row there is nothing to cycle, so the loop ends here and clears
        // isLooping.
        if (this.context == null || this.noneHandler == null || this.winners.size <= 1) {
            this.isLooping = false
            return
        }
        this.isLooping = true
        noneHandler?.postDelayed({
            // Row 0 is reached with an instant jump rather than a smooth scroll, so wrapping from
            // the last row does not animate back through every row.
            if (currentPosition == 0) layoutManager.scrollToPosition(0) else
                layoutManager.startSmoothScroll(this.makeScroller(position = this.currentPosition))
            // With 3 rows, the targets go 0, 1, 2, then 3 is not less than the size, so the index
            // wraps to 0 and the next tick jumps.
            this.currentPosition = if (this.winners.size > this.currentPosition + 1) ++this.currentPosition else 0
            this.startAutoScroll()
        }, scrollLoopInterval)
    }

    /**
     * A callback already posted still fires once and scrolls. Its call to startAutoScroll then
     * finds the handler or context null and does not repost.
     */
    fun destroyed() {
        try {
            this.context = null
            this.noneHandler = null
        } catch (e: Exception) {
            LogTracer.i { "WinnerDisplayAdapter -> destroyed -> Exception { ${e.message} }" }
        }
    }

    private fun makeScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(CashButtonConfig.appContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Gives milliseconds per pixel. At densityDpi 480 this is about 1.04 ms per pixel,
                // so a 480-pixel row scrolls in roughly half a second.
                return this@WinnerDisplayAdapter.millisPerInch / displayMetrics.densityDpi
            }
        }.apply { this.targetPosition = position }
    }

    inner class NoneLeakHandler(val context: Context?) : Handler(Looper.getMainLooper()) {
        private val weakReference = WeakReference(this@NoneLeakHandler.context)
        override fun handleMessage(msg: Message) {
            weakReference.get()
        }

        /**
         * postDelayed reaches this method, so once the weakly held context is gone, new loop
         * callbacks are dropped and false is returned.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return if (weakReference.get() != null) super.sendMessageAtTime(msg, uptimeMillis)
            else false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.avtcb_ly_list_row_winner_display,
            parent,
            false
        )
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindView(this.winners[position])
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindView(entity: RankingEntity) {

            // An empty nickname uses a fixed string. Placeholder rows and real winners fill
            // different format strings with nickname and reward text. If the context is null, "-"
            // is shown.
            val titleText: CharSequence = if (entity.nickname.isEmpty()) {
                context?.getString(R.string.zenrovel_string_who_won_null)?.toHtml ?: "-"
            } else if (this@WinnerDisplayAdapter.isEmpty) {
                context?.getString(R.string.zenrovel_string_who_won_null_display)?.let {
                    String.format(it, entity.nickname, entity.rewardText)
                }?.toHtml ?: "-"
            } else {
                context?.getString(R.string.zenrovel_string_who_won_display)?.let {
                    String.format(it, entity.nickname, entity.rewardText)
                }?.toHtml ?: "-"
            }
            containerView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_title).text = titleText

            // The time is shown only for rows that have a creation time and a non-empty nickname.
            // Otherwise it is cleared and hidden, so a recycled view keeps no old time.
            entity.createDateTime?.let {
                containerView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).text = it.toFeedTime()
                containerView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).visibility =
                    if (entity.nickname.isEmpty()) View.GONE else View.VISIBLE
            } ?: run {
                containerView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).text = ""
                containerView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Copies the three fields into ranking rows in the same order. An empty list gives an
         * empty result, which setWinners shows as placeholders.
         */
        fun convertWinnerToRanking(winners: ArrayList<WinnerEntity>): MutableList<RankingEntity> {
            val result: MutableList<RankingEntity> = mutableListOf()
            winners.forEach {
                result.add(
                    RankingEntity(
                        nickname = it.nickname,
                        rewardText = it.rewardText,
                        createDateTime = it.createDateTime
                    )
                )
            }
            return result
        }
    }
}
