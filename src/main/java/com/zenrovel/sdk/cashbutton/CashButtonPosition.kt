package com.zenrovel.sdk.cashbutton

/** The side the button starts on; only END is used. */
enum class CashButtonPosition {
    START, END
}
