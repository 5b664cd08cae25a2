/*
 * Parses one page of a news list response. makeBody reads the page, scroll, cash and hasMore
 * fields from the JSON string. It then maps each element of the items array into a NewsItemEntity
 * and appends it to newsItems.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResNewsList : EnvelopeSuccess() {
    /**
     * makeBody appends to this list and never clears it here.
     */
    var newsItems: MutableList<NewsItemEntity> = mutableListOf()
        private set
    /**
     * The initial values (page 1, scroll 80, cash 1, hasMore true) last only until makeBody runs,
     * because it assigns all four without checking that the keys exist.
     */
    var page = 1
        private set
    var scroll = 80
        private set
    var cash = 1
        private set
    var hasMore = true
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            page = toIntValue("page")
            scroll = toIntValue("scroll")
            cash = toIntValue("cash")
            hasMore = toBooleanValue("hasMore")

            toJSONArrayValue("items")?.until {
                // The label points at the response object, since inside apply the bare receiver is
                // the JSONObject.
                this@ResNewsList.newsItems.add(
                    NewsItemEntity(
                        newsID = it.toStringValue("newsID"),
                        title = it.toStringValue("title"),
                        image = it.toStringValue("image"),
                        description = it.toStringValue("description"),
                        author = it.toStringValue("author"),
                        pubDate = it.toDateTimeValue("pubDate")
                    )
                )
            }
        }
    }
}
