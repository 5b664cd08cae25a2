/*
 * Holds one support popup record: its title, image URL and landing values as plain non-null
 * strings, with the display style given as a PopupNoticeType.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType

internal data class PopupItemEntity(
    val popupID: String,
    val title: String,
    val imageUrl: String,
    val landing: String,
    val landingDetail: String,
    val displayType: PopupNoticeType,
)
