/*
 * Builds a log line only when invoked, holding the exception message, or "null" if it has none.
 */
package com.zenrovel.sdk.cashbutton.core.common

internal class RequestSuggestionMessage(
    private val e: Exception
) : (() -> String) {

    override fun invoke(): String {
        return "MoreMainFragment -> Suggestion -> e:${e.message}"
    }
}
