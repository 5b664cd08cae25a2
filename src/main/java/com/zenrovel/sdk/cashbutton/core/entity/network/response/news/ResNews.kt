/*
 * Parses one article into a NewsItemEntity, which replaces the default-built one in newsItem.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /news and POST /news/reward: one article.
 */
class ResNews : EnvelopeSuccess() {
    /**
     * Holds a default-built NewsItemEntity until makeBody runs, so it is never null.
     */
    var newsItem: NewsItemEntity = NewsItemEntity()
        private set

    override fun makeBody(responseValue: String) {
        // The article can come wrapped in a "newsItem" object or as the top-level object itself.
        // With {"newsItem":{"newsID":"7"}} the inner object is read, and with {"newsID":"7"} the
        // outer one, so one parser serves both responses.
        JSONObject(responseValue).let {
            (it.optJSONObject("newsItem") ?: it).let { item ->
                newsItem = NewsItemEntity(
                    newsID = item.toStringValue("newsID"),
                    title = item.toStringValue("title"),
                    image = item.toStringValue("image"),
                    description = item.toStringValue("description"),
                    author = item.toStringValue("author"),
                    pubDate = item.toDateTimeValue("pubDate"),
                    link = item.toStringValue("link"),
                    isReward = item.toBooleanValue("isReward")
                )
            }
        }
    }
}
