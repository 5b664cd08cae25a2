package com.zenrovel.sdk.cashbutton.core.entity.network.request.support

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** A reward inquiry about one offer. */
internal class ReqContactReward(
    private val adID: String,
    private val advertiseId: String,
    private val advertiseName: String,
    private val contactContent: String,
    private val contactId: String,
    private val contactStateType: Int,
    private val phone: String,
    private val userName: String,
) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "adID" to adID, "advertiseId" to advertiseId, "advertiseName" to advertiseName, "contactContent" to contactContent,
        "contactId" to contactId, "contactStateType" to contactStateType, "phone" to phone, "userName" to userName
    )
}
