package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

/**
 * The SDK's two dialogs: confirm (one button) and determine (two buttons).
 */
internal object MessageDialogHelper {
    fun confirm(activity: Activity, message: CharSequence, callback: () -> Unit = {}): MessageDialog =
        MessageDialog.create(activity).message(message)
            .positive(true, R.string.zenrovel_string_button_confirm, CharSequenceMessageEvent(message, {}, callback))

    fun confirm(activity: Activity, @StringRes message: Int, callback: () -> Unit = {}): MessageDialog =
        confirm(activity, activity.getString(message), callback)

    fun determine(
        activity: Activity,
        message: String,
        @StringRes positiveResId: Int = R.string.zenrovel_string_button_confirm,
        @StringRes negativeResId: Int = R.string.zenrovel_string_button_cancel,
        positiveClicked: () -> Unit,
        negativeClicked: () -> Unit = {},
    ): MessageDialog = MessageDialog.create(activity).message(message)
        .positive(true, positiveResId, StringMessagePositiveEvent(message, positiveResId, positiveClicked, negativeResId, negativeClicked))
        .negative(true, negativeResId, CharSequenceMessageEvent(message, positiveClicked, negativeClicked))

    fun determine(
        activity: Activity,
        @StringRes message: Int,
        @StringRes positiveResId: Int = R.string.zenrovel_string_button_confirm,
        @StringRes negativeResId: Int = R.string.zenrovel_string_button_cancel,
        positiveClicked: () -> Unit,
        negativeClicked: () -> Unit = {},
    ): MessageDialog = MessageDialog.create(activity).message(message)
        .positive(true, positiveResId, ResIdMessagePositiveEvent(message, positiveResId, positiveClicked, negativeResId, negativeClicked))
        .negative(true, negativeResId, ResIdMessageNegativeEvent(message, positiveResId, positiveClicked, negativeResId, negativeClicked))

    /** Without the chat, a suggestion goes by mail. */
    fun requestSuggestion(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.zenrovel_string_suggestion_subject))
            })
        } catch (e: Exception) {
            LogTracer.e(message = RequestSuggestionMessage(e))
            activity.showToast(R.string.zenrovel_string_message_error_common)
        }
    }
}
