package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** A click on an offer after its impression. ulog is the device's advertising ID. */
internal class ReqOfferWallClick(private val advertiseID: String, private val impressionID: String, private val ulog: String) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf("advertiseID" to advertiseID, "impressionID" to impressionID, "ulog" to ulog)
}
