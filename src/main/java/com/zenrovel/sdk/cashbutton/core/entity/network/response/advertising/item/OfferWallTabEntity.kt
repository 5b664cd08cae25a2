/*
 * Holds one offer-wall tab's settings, falling back to blank, MIX, zero or empty values when a
 * field is not supplied.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType

data class OfferWallTabEntity(
    val tabID: String = "",
    val tabName: String = "",
    val listType: OfferWallListType = OfferWallListType.MIX,
    val sortOrder: Int = 0,
    val sectionList: List<String> = emptyList(),
)
