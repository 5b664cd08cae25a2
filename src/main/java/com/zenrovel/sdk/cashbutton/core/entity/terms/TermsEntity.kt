package com.zenrovel.sdk.cashbutton.core.entity.terms

import android.content.Context
import com.zenrovel.sdk.cashbutton.R

/**
 * One of the SDK's terms: its page is the reward service's terms page of that id.
 */
data class TermsEntity(
    val id: String,
    val title: String,
    val linkUrl: String,
) {
    companion object {
        fun createTermsList(context: Context): List<TermsEntity> = listOf(
            TermsEntity("service", context.getString(R.string.zenrovel_string_terms_service), "https://${context.getString(R.string.zenrovel_link_terms_host)}/terms/service"),
            TermsEntity("privacy", context.getString(R.string.zenrovel_string_terms_privacy), "https://${context.getString(R.string.zenrovel_link_terms_host)}/terms/privacy"),
        )
    }
}
