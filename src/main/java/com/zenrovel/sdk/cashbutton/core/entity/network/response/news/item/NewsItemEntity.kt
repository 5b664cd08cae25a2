/*
 * Plain holder for one news item; every field has a default, so an item can be built from partial
 * data.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item

import org.joda.time.DateTime

data class NewsItemEntity(
    val newsID: String = "",
    val title: String = "",
    val image: String = "",
    val description: String = "",
    val author: String = "",
    val pubDate: DateTime? = null,
    val link: String = "",
    val isReward: Boolean = false,
) {

}
