/*
 * Positive-button dialog callback that takes a plain String message rather than a resource id; it
 * dismisses the received dialog, then runs onPositive.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class StringMessagePositiveEvent(
    private val message: String,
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
