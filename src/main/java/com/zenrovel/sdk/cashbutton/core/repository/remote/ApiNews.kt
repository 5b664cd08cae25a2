/*
 * Builds the three /news requests as bearer-authorized Envelopes at apiVersion 1.0.0, each
 * enqueued with an IEnvelopeCallback. getNews and postNewsReward share the newsID key and the
 * ResNews reply type, and differ only in method and path.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * News Pick: the news list, one article and its reward.
 */
internal object ApiNews {
    /**
     * The page number goes into the body as an Int, with no check on its range.
     */
    fun getNewsList(page: Int, callback: IEnvelopeCallback<ResNewsList>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/news/list",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("page" to page)
        ).enqueue(ResNewsList::class.java, callback)
    }

    fun getNews(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/news",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("newsID" to newsID)
        ).enqueue(ResNews::class.java, callback)
    }

    /**
     * The POST counterpart of getNews: it has the same body and reply type, and uses the path
     * /news/reward.
     */
    fun postNewsReward(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/news/reward",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("newsID" to newsID)
        ).enqueue(ResNews::class.java, callback)
    }
}
