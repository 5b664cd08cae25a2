/*
 * Shows whether a PopPopBox is available, with an on or off icon and a quantity of 1 or 0 taken
 * from AppDataStore.PopPopBox.isAvailable. The display is set in the constructor. It is set again
 * whenever a Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE broadcast arrives while the view is
 * attached. The host must call action to install the click handler, which opens
 * PopPopBoxViewActivity when a box is available and shows a toast otherwise. The receiver is
 * registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.poppopbox.PopPopBoxViewActivity

/** cash pop */
internal class PopPopBoxButtonInCashPop(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Prefix for this view's log messages.
     */
    companion object { const val NAME = "PopPopBoxButtonInCashPop" }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.avtcb_ly_component_poppop_box_in_cashpop, this
        )
        // Sets the icon and count once so the button is correct before any broadcast arrives.
        update()
    }

    /**
     * The click handler is installed only here, not in the constructor.
     */
    internal fun action() {
        setOnClickWithDebounce {
            // Availability is read at tap time, so the check uses the current value even if no
            // broadcast arrived.
            if (AppDataStore.PopPopBox.isAvailable) {
                // Requires the view's context to be an Activity; the unchecked cast throws
                // otherwise.
                PopPopBoxViewActivity.start(context as Activity, false)
            } else {
                Toast.makeText(
                    context,
                    R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message_in_pop,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Refreshes the display along with installing the handler.
        update()
    }

    private fun update() {
        findViewById<ImageView>(R.id.avt_cp_cpbticl_poppop_box_icon).setImageResource(
            if (AppDataStore.PopPopBox.isAvailable) R.drawable.avtcb_vd_poppop_box_button_on else R.drawable.avtcb_vd_poppop_box_button_off
        )
        // The count is always 1 or 0, mirroring the boolean availability.
        findViewById<TextView>(R.id.avt_cp_cpbticl_pop_pop_box_quantity).text =
            if (AppDataStore.PopPopBox.isAvailable) "1" else "0"
    }

    //region ### base setup ###
    private var isRegisterReceiver = false
    /**
     * Only the availability action triggers a refresh; a null intent or any other action is
     * ignored.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE -> {
                        update()
                    }
                }
            }
        }
    }

    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        // Registered as not exported, so other apps cannot send broadcasts to it.
        ContextCompat.registerReceiver(context, actionReceiver, IntentFilter().apply {
            addAction(Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Recorded so unregisterReceivers skips unregistering a receiver that was never
        // registered.
        isRegisterReceiver = true
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        if (isRegisterReceiver) {
            try {
                // The service notification is updated before unregistering, and an exception from
                // either step is logged instead of escaping onDetachedFromWindow.
                NotifyHelper.updateServiceNotification(context)
                context.unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e { "$NAME-> unregisterReceivers -> exception: ${e.message}" }
            }
        }
    }

    /**
     * Registering on each attach means updates arrive only while the view is in a window.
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
    //endregion
}
