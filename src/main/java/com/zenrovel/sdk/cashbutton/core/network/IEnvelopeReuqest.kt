package com.zenrovel.sdk.cashbutton.core.network

/**
 * A request entity that gives the body of its call.
 */
internal interface IEnvelopeReuqest {
    /**
     * The map returned here becomes the bodyArgs of the Envelope.
     */
    fun getBodyArgs(): HashMap<String, Any>
}
