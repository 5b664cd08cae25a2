/*
 * Inspection settings: start and end times may be null, but message and link are required.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

import org.joda.time.DateTime

data class InspectionSetting(
    val startDateTime: DateTime? = null,
    val endDateTime: DateTime? = null,
    val message: String,
    val link: String
)
