/*
 * Builds the subject and body text for a recovery-code email. The subject puts the app label in
 * brackets before a string resource. The body formats PrefRepository.Account.providerUserID into
 * another resource. Both methods catch exceptions and fall back to simpler text, so they return a
 * string instead of throwing.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object MessageTextHelper {
    fun makeRecoveryCodeEmailSubject(context: Context): String {
        // If loading the label throws, the label becomes empty and the subject has no prefix.
        val appName: CharSequence = try {
            context.applicationInfo.loadLabel(context.packageManager)
        } catch (exception: Exception) {
            ""
        }
        // With a label "Foo", the result is "[Foo] " followed by the subject resource.
        return if (appName.isNotEmpty()) {
            "[$appName] ${context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text)}"
        } else {
            context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text)
        }
    }

    fun makeRecoveryCodeEmailBody(context: Context): String {
        // If formatting throws, a fixed literal line with the user ID is returned instead.
        return try {
            String.format(
                context.getString(R.string.zenrovel_string_message_recovery_code_email_body_text),
                PrefRepository.Account.providerUserID
            )
        } catch (exception: Exception) {
            "회원코드 : ${PrefRepository.Account.providerUserID}"
        }
    }
}
