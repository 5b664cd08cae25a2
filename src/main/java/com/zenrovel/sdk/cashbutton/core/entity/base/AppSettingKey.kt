/*
 * Names setting keys and builds the key string for a single key or for all of them.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AppSettingKey(val value: String) {
    ALL(""),
    NEWS("news"),
    INVITE("invite"),
    TICKET("ticket"),
    POP_AD("popAD"),
    MISSION("mission"),
    APP_INFO("appInfo"),
    CASH_BOX("cashBox"),
    SLIDE_AD("slideAD"),
    ADVERTISE("advertise"),
    BUBBLE_TIP("bubbleTip"),
    POP_POP_BOX("poppopBox"),
    ATTENDANCE_BOX("attendanceBox"),
    CASH_WITHDRAW("cashWithdraw"),
    BUTTON_REFRESH("buttonRefresh"),
    NOTIFICATION_BAR("notificationBar");

    // ALL yields every other key, each followed by a comma
    fun get(): String {
        // A single key such as NEWS returns just its own value, "news".
        var keys = value
        if (this == ALL) {
            // Keys are added in declaration order, so the string ends with "notificationBar,".
            for (key in values()) {
                if (key != ALL) {
                    keys += ("${key.value},")
                }
            }
        }
        return keys
    }
}
