/*
 * Base class for a parsed successful response: setProperty stores the status code and raw body,
 * then passes the body to the subclass's makeBody to be parsed.
 */
package com.zenrovel.sdk.cashbutton.core.network

abstract class EnvelopeSuccess {
    protected var responseCode = 0
    protected lateinit var responseValue: String

    @Throws(Exception::class)
    fun setProperty(responseCode: Int, responseValue: String) {
        this.responseCode = responseCode
        this.responseValue = responseValue
        makeBody(responseValue)
    }

    @Throws(Exception::class)
    protected abstract fun makeBody(responseValue: String)

    val rawValue: String get() = this.responseValue
}
