/*
 * Positive-button dialog callback: it dismisses the received dialog first, then runs onPositive.
 * It takes the same arguments as ResIdMessageNegativeEvent, which runs onNegative instead.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class ResIdMessagePositiveEvent(
    private val message: Int,
    private val positiveText: Int?,
    private val onPositive: () -> Unit,
    private val negativeText: Int?,
    private val onNegative: () -> Unit
) : MessageDialog.IDialogEvent {

    override fun onCallback(dialog: DialogInterface) {
        dialog.dismiss()
        onPositive.invoke()
    }
}
