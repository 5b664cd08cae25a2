package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** The conversion of a clicked offer. ulog is the device's advertising ID. */
internal class ReqOfferWallConversion(private val advertiseID: String, private val clickID: String, private val ulog: String) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf("advertiseID" to advertiseID, "clickID" to clickID, "ulog" to ulog)
}
