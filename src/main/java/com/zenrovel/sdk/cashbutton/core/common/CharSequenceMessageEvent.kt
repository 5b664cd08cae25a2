/*
 * Dialog callback that first dismisses the dialog it receives and then runs the onNegative action
 * given at construction.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class CharSequenceMessageEvent(
    private val messageSequence: CharSequence,
    private val onPositive: () -> Unit,
    private val onNegative: () -> Unit
) : MessageDialog.IDialogEvent {

    override fun onCallback(dialog: DialogInterface) {
        dialog.dismiss()
        onNegative.invoke()
    }
}
