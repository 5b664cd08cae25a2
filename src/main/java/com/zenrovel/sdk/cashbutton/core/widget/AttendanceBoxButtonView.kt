/*
 * Shows an attendance box button whose look and visibility come from the attendance box settings
 * and data. updateAttendanceBoxAvailable runs once during init and can be called again to refresh.
 * It switches the background and quantity text between available and empty variants. The button is
 * shown only if the feature is enabled and either forceShow is set or a box is available while the
 * coin balance is zero. action attaches a debounced click handler.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class AttendanceBoxButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView(context, attrs) {

    init {
        // Inflating with this as root attaches the layout, which the findViewById lookups in
        // updateAttendanceBoxAvailable depend on.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_attendance_box_button, this)
        updateAttendanceBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        setOnClickWithDebounce { callback() }
    }

    fun updateAttendanceBoxAvailable(
        forceShow: Boolean = false,
        callback: (visible: Boolean) -> Unit = {}
    ) {
        // When useAttendanceBox is off this stays false, so even forceShow leaves the button
        // hidden.
        var visible = false
        if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
            findViewById<FrameLayout>(R.id.avt_cp_cabbl_attendance_box_frame).setBackgroundResource(
                if (AppDataStore.AttendanceBox.isAvailable) R.drawable.avtcb_vd_attendance_box_button else R.drawable.avtcb_vd_attendance_box_button_off
            )
            findViewById<TextView>(R.id.avt_cp_cabbl_attendance_box_quantity).run {
                text = if (AppDataStore.AttendanceBox.isAvailable) {
                    context.getString(R.string.zenrovel_string_box_button_quantity)
                } else {
                    context.getString(R.string.zenrovel_string_box_button_quantity_empty)
                }
            }
            // For example, a box that is available with a balance of 5 gives false, so the button
            // is hidden unless forceShow is true.
            visible = forceShow || (AppDataStore.AttendanceBox.isAvailable && AppDataStore.Coin.balance == 0)
        }
        LogTracer.i { "AttendanceBoxButtonView -> updateAttendanceBoxAvailable -> forceShow : $forceShow visible : $visible" }
        toVisible(visible)
        // The callback receives exactly the visibility just applied.
        callback(visible)
    }

    companion object { const val NAME: String = "AttendanceBoxButtonView" }
}
