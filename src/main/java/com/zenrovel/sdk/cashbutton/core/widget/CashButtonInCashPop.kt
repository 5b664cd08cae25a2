/*
 * Shows the user's coin balance as a cash button inside a popup, and tapping it brings the host
 * app's launch activity forward. action() asks the coin store to sync, sets the click handler and
 * reads the balance. Later balances arrive through a non-exported broadcast receiver that is
 * registered while the view is attached to a window and unregistered on detach. Assigning coin
 * writes the formatted number into the text view and sets allowAcquisition to whether the balance
 * is positive, which redraws the frame, hole and coin images in their on or off style.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class CashButtonInCashPop constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val NAME = "CashButtonInCashPop"
    }

    var coin: Int = 0
        /**
         * Only update() assigns this. A balance of 0 sets allowAcquisition to false and selects
         * the off drawables, and a balance of 1500 selects the on drawables, with the text
         * formatted by toLocale.
         */
        private set(value) {
            field = value
            this@CashButtonInCashPop.allowAcquisition = value > 0

            val btnCoin = findViewById<TextView>(R.id.avt_cp_cccl_tv_coin)
            btnCoin.text = value.toLocale
        }

    private var isRegisterReceiver = false

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cashpop_cashbutton, this)
    }

    // 적립가능여부
    private var allowAcquisition: Boolean = true
        set(value) {
            field = value
            // Each assignment redraws, even if the value did not change. The initial true is
            // stored without running this setter, so the layout's own drawables show until coin is
            // first assigned.
            setButtonStateBind()
        }

    // 버튼 상태 업데이트
    private fun setButtonStateBind() {
        // Full opacity is restored in both states.
        this.alpha = 1.0f
        if (allowAcquisition) {
            findViewById<FrameLayout>(R.id.avt_cp_cccl_cashpop_cash_button_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_on)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_on)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)

            findViewById<TextView>(R.id.avt_cp_cccl_tv_coin).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_hole).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_coin).toVisible(true)

        } else {
            findViewById<FrameLayout>(R.id.avt_cp_cccl_cashpop_cash_button_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_off)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)

            // In the off state the text and images also stay visible; only their drawables differ.
            findViewById<TextView>(R.id.avt_cp_cccl_tv_coin).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_hole).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cccl_cashbutton_coin).toVisible(true)
        }
    }

    internal fun action() {
        // A store sync is requested first. After that the listener is set and update() reads
        // AppDataStore.Coin.balance.
        AppDataStore.Coin.synchronization()
        setOnClickListener {
            // getLaunchIntentForPackage returns null if the app has no launcher activity, and then
            // the click does nothing. NEW_TASK lets a non-Activity context start the activity, and
            // CLEAR_TOP brings an existing instance forward.
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(this)
            }
        }
        update()
    }

    fun update() {
        coin = AppDataStore.Coin.balance
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is ignored, and only the coin-update action refreshes the balance.
            intent ?: return
            when (intent.action) {
                Flower.ACTION_NAME_COIN_UPDATE -> {
                    update()
                }
                else -> {}
            }
        }
    }

    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app.
        ContextCompat.registerReceiver(
            context,
            actionReceiver,
            IntentFilter().apply {
                addAction(Flower.ACTION_NAME_COIN_UPDATE)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        isRegisterReceiver = true
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // The flag keeps a detach that had no matching attach from unregistering. Errors from the
        // notification refresh or the unregister call are logged and swallowed, so detaching never
        // throws.
        if (isRegisterReceiver) {
            try {
                NotifyHelper.updateServiceNotification(context)
                context.unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e { "$NAME-> unregisterReceivers -> exception: ${e.message}" }
            }
        }
    }

    /**
     * Registration follows attach, so balance updates reach the view only while it is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceivers()
        LogTracer.i { "$NAME -> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterReceivers()
        LogTracer.i { "$NAME -> onDetachedFromWindow" }
    }
}
