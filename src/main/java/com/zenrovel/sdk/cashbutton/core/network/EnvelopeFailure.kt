package com.zenrovel.sdk.cashbutton.core.network

import android.app.Activity
import android.content.Context
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.showToast

/**
 * A failed request: the server's error body gives message and code (read back as serverMessage
 * and serverCode), errorCode is its status or the HTTP code.
 */
class EnvelopeFailure(
    val failureType: Envelope.FailureType,
    message: String = "",
    val errorCode: Int,
    data: String,
) {
    val serverMessage: String = message
    /**
     * The server's own code text, kept apart from errorCode.
     */
    val serverCode: String = data
    /**
     * Values are unquoted, as in {failureType:UNAUTHENTICATED, errorCode:401, code:...,
     * message:...}.
     */
    val rawValue: String get() = "{failureType:$failureType, errorCode:$errorCode, code:$serverCode, message:$serverMessage}"
}

/**
 * The server's message, or the common error text when it sent none.
 */
private fun EnvelopeFailure.message(context: Context): String =
    serverMessage.ifEmpty { context.getString(R.string.zenrovel_string_message_error_common) }

/**
 * Empty parts stay as empty fields between the colons.
 */
internal val EnvelopeFailure.toMessage: String get() = "$errorCode:$serverCode:$serverMessage"

internal fun EnvelopeFailure.showDialog(activity: Activity, callback: () -> Unit = {}) {
    // The server text is used, or the common error text when it sent none.
    MessageDialogHelper.confirm(activity, this.message(activity), callback).show()
}

internal fun EnvelopeFailure.showToast(context: Context) {
    // Same text choice as showDialog.
    context.showToast(this.message(context))
}
