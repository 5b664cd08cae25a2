/*
 * Holds one FAQ entry as plain text: its section, question and answer.
 */
package com.zenrovel.sdk.cashbutton.core.entity.faq

internal data class FaqEntity(
    val section: String,
    val question: String,
    val answer: String
)
