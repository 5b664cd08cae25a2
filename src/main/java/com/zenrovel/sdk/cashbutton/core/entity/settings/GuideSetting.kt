/*
 * Guide settings where an empty constructor gives attendance hidden with a 30-day interval.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class GuideSetting(val attendance: Attendance = Attendance()) {

    data class Attendance(
        val show: Boolean = false,
        val dayInterval: Int = 30
    )
}
