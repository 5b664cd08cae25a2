/*
 * Lists products and banks, posts a real-name request and places a transfer, each as a Bearer
 * request at API version 1.0.0. The two lookups are GETs without a body. The real-name request and
 * the transfer are POSTs whose body comes from the request entity's getBodyArgs, so their field
 * names live in ReqRealName and ReqTransfer.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Cash withdrawal to a bank account.
 */
internal object ApiBanking {
    /**
     * Its parameter is named envelopCallback but works like callback in the other methods.
     */
    fun getProduct(envelopCallback: IEnvelopeCallback<ResProductEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/banking/products",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResProductEntity::class.java, envelopCallback)
    }

    fun getBanks(callback: IEnvelopeCallback<ResBanksEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/banking/banks",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResBanksEntity::class.java, callback)
    }

    /**
     * A POST despite its get prefix; the ReqRealName fields travel in the body.
     */
    fun getRealName(reqEntity: ReqRealName, callback: IEnvelopeCallback<ResRealNameEntity>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/banking/realname",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResRealNameEntity::class.java, callback)
    }

    /**
     * On success the result arrives as ResTransferEntity; a failure comes as an EnvelopeFailure
     * through the same callback.
     */
    fun postTransfer(reqEntity: ReqTransfer, callback: IEnvelopeCallback<ResTransferEntity>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/banking/transfer",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResTransferEntity::class.java, callback)
    }
}
