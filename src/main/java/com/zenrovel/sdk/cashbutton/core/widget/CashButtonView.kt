/*
 * Renders a coin button whose look and tap permission follow the coin balance, a request-in-flight
 * flag, the login-verify state and the inspecting mode. Every balance change goes through the coin
 * setter. The setter updates the acquisition flag, reformats the count and re-runs
 * setButtonStateBind, which picks one of four visual states. cashAction asks AppDataStore to save
 * a coin, blocks further requests until its callback returns, and feeds the returned balance back
 * through the same setter. The layout must be inflated before the setter first runs, which the
 * init block does.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.postDelayed
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

@Suppress("KotlinConstantConditions")
class CashButtonView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseButtonView(context, attrs) {
    // Setting this does not redraw; the chosen alpha takes effect on the next setButtonStateBind,
    // for example through updateButtonState.
    var isUseCustomAlpha: Boolean = false
        set(value) {
            field = value
        }

    // False during the 30-second cool-down that allowAction starts while login is unverified.
    private var isLoginVerifyCheckable = true
    // Reading this has side effects when login is unverified. The first read returns true, dims
    // the view to 0.2 and opens a 30-second window in which every read returns false, ignoring the
    // balance and request flags. Once the delayed task runs, reads may pass again and the rebind
    // restores the normal alpha. With login verified it only requires a positive balance and no
    // request in flight. Read it once per tap, since each read counts.
    val allowAction: Boolean
        get() {
            var allowAction = allowAcquisition && allowRequest
            if (!CashButtonConfig.isLoginVerify) {
                if (this@CashButtonView.isLoginVerifyCheckable) {
                    this@CashButtonView.isLoginVerifyCheckable = false
                    this@CashButtonView.alpha = 0.2f
                    // 30 * 1000L is 30,000 ms; the task is posted on this view, so it runs on the
                    // UI thread.
                    postDelayed(30 * 1000L) {
                        this@CashButtonView.isLoginVerifyCheckable = true
                        setButtonStateBind()
                    }
                    // the first tap passes while login is unverified
                    allowAction = true
                } else {
                    allowAction = false
                }
            }
            return allowAction
        }

    // The initializer sets only the backing field; the setter, and with it the first bind, runs
    // from the init block.
    var coin: Int = AppDataStore.Coin.balance
        // Example: a balance of 0 turns acquisition off and draws the off artwork, while 1234567
        // shows as 1,234,567 under a locale that groups with commas.
        internal set(balance) {
            field = balance
            setAllowAcquisition(field > 0)
            findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).apply { this.text = "%,d".format(field) }
        }

    // Cleared while a save-coin request is pending, so cashAction cannot start a second one.
    internal var allowRequest = true
    private var allowAcquisition = true

    private fun setAllowAcquisition(value: Boolean) {
        allowAcquisition = value
        this.setButtonStateBind()
    }

    // Picks one of four states in priority order. Inspecting shows the off artwork plus the
    // inspection label. Unverified login shows only the verify-login image on the xx frame.
    // Allowed acquisition shows the on artwork with the count, and otherwise the off artwork with
    // the count is shown. Alpha is reset on each call, which also undoes the 0.2 dim from
    // allowAction.
    private fun setButtonStateBind() {
        // ALPHA
        this.alpha = if (!isUseCustomAlpha) 1.0f else AppConstants.Setting.CashButton.alpha
        // INSPECT
        if (CashButtonConfig.inspecting) {
            findViewById<FrameLayout>(R.id.avt_cp_cwl_cashbutton_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_cashbutton_hole_off)
            findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)
            findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).toVisible(false)
            findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).toVisible(true)
            findViewById<TextView>(R.id.avt_cp_cwl_tv_coin_inspection).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_verify_login).toVisible(false)
        } else {
            // LOGIN-VERIFY
            if (!CashButtonConfig.isLoginVerify) {
                findViewById<FrameLayout>(R.id.avt_cp_cwl_cashbutton_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_xx)
                findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_cashbutton_hole_on)
                findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)
                findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).toVisible(false)
                findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).toVisible(false)
                findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).toVisible(false)
                findViewById<TextView>(R.id.avt_cp_cwl_tv_coin_inspection).toVisible(false)
                findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_verify_login).toVisible(true)
            } else {
                if (allowAcquisition) {
                    findViewById<FrameLayout>(R.id.avt_cp_cwl_cashbutton_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_on)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_cashbutton_hole_on)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)
                    findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).toVisible(true)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).toVisible(true)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).toVisible(true)
                    findViewById<TextView>(R.id.avt_cp_cwl_tv_coin_inspection).toVisible(false)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_verify_login).toVisible(false)
                } else {
                    findViewById<FrameLayout>(R.id.avt_cp_cwl_cashbutton_frame).setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).setImageResource(R.drawable.avtcb_vd_cashbutton_hole_off)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)
                    findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).toVisible(true)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_coin).toVisible(true)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_hole).toVisible(true)
                    findViewById<TextView>(R.id.avt_cp_cwl_tv_coin_inspection).toVisible(false)
                    findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_verify_login).toVisible(false)
                }
            }
        }
    }

    fun updateButtonState() {
        this.setButtonStateBind()
    }

    // Does nothing while inspecting, while a request is pending, or when the balance is not
    // positive; in those cases the callback is never invoked.
    fun cashAction(callback: ((resultBalance: Int) -> Unit)) {
        if (CashButtonConfig.inspecting) {
            return
        }
        if (allowRequest && allowAcquisition) {
            allowRequest = false
            AppDataStore.Coin.requestSaveCoin(context = context) { resultBalance ->
                if (resultBalance >= 0) {
                    this.coin = resultBalance
                    LogTracer.i { "CashButtonView#${this.id} -> cashAction() -> coin : ${this.coin}" }
                }
                allowRequest = true
                callback.invoke(resultBalance)
            }
        }
    }

    // Takes the stored account coin rather than AppDataStore's balance and sends it through the
    // setter, so the state is rebound.
    fun requestRefresh() {
        coin = PrefRepository.Account.coin
        LogTracer.i { "CashButtonView#${this.id} -> requestRefresh() -> coin : ${this.coin}" }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(event)

    // Must stay after the field declarations above, because the coin setter touches
    // allowAcquisition and findViewById. The layout is inflated first, and the flags are already
    // initialized by then.
    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_widget, this)
        coin = AppDataStore.Coin.balance
    }

    companion object {
        const val NAME = "CashButtonView"
    }
}
