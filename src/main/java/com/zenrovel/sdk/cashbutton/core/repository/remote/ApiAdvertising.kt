/*
 * Builds one Envelope for each offerwall or banner call and passes its callback on unchanged.
 * Every call uses Bearer authorization with the stored access token, API version 1.0.0 and no
 * extra headers. Each result arrives through IEnvelopeCallback, parsed into the response class
 * given. A body is either a single advertiseID or the map that a request entity builds through
 * getBodyArgs.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWalls
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Offerwall offers (list, impression, click, conversion, close) and the rewarded CPC banner.
 */
internal object ApiAdvertising {
    /**
     * A GET with no body; the list arrives as ResOfferWalls.
     */
    fun getOfferwalls(callback: IEnvelopeCallback<ResOfferWalls>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/offerwall/list",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResOfferWalls::class.java, callback)
    }

    /**
     * Impression here and close below send the same one-key body and differ only in path and
     * response class.
     */
    fun postOfferwallImpression(advertiseID: String, callback: IEnvelopeCallback<ResOfferWallImpression>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/offerwall/impression",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("advertiseID" to advertiseID)
        ).enqueue(ResOfferWallImpression::class.java, callback)
    }

    /**
     * The request entity decides the body fields; this method adds none of its own.
     */
    fun postOfferwallClick(click: ReqOfferWallClick, callback: IEnvelopeCallback<ResOfferWallClick>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/offerwall/click",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = click.getBodyArgs()
        ).enqueue(ResOfferWallClick::class.java, callback)
    }

    /**
     * Conversion replies with ResVoid, so the caller learns only of success or of an
     * EnvelopeFailure.
     */
    fun postOfferwallConversion(conversion: ReqOfferWallConversion, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/offerwall/conversion",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = conversion.getBodyArgs()
        ).enqueue(ResVoid::class.java, callback)
    }

    fun postOfferwallClose(advertiseID: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/offerwall/close",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("advertiseID" to advertiseID)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Sends no body, so the Bearer token is the only per-user data in the request.
     */
    fun getOfferwallsAvailableReward(callback: IEnvelopeCallback<ResOfferWallAvailableReward>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/offerwall/reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResOfferWallAvailableReward::class.java, callback)
    }

    /**
     * Shares its path with postBannerDirectReward; only the method, GET here and POST there, tells
     * the two calls apart.
     */
    fun getBannerDirectReward(callback: IEnvelopeCallback<ResCheckDirectBanner>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/banner/direct-reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCheckDirectBanner::class.java, callback)
    }

    /**
     * A POST with no body; success shows only as onSuccess with ResVoid.
     */
    fun postBannerDirectReward(callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/banner/direct-reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResVoid::class.java, callback)
    }
}
