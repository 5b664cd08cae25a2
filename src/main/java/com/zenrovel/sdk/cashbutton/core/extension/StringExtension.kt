package com.zenrovel.sdk.cashbutton.core.extension

import android.text.Html
import android.text.Spanned
import android.util.Patterns
import org.joda.time.DateTime
import org.joda.time.Minutes
import java.net.URLEncoder

/**
 * This is form encoding, so a space becomes "+" rather than "%20".
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

@Suppress("DEPRECATION")
val String.toHtml: Spanned get() = Html.fromHtml(this)

/** 12345 as "12,345". */
val Int.toLocale: String get() = "%,d".format(this)

/** A count above over shows as over with a plus, 12345 as "9,999+". */
fun Int.toLocaleOver(over: Int): String = if (this > over) "${over.toLocale}+" else this.toLocale

/** How long ago: "방금", "n분 전", "n시간 전", "n일 전", or the date. */
fun DateTime?.toFeedTime(): String {
    this ?: return ""
    // A time in the future gives a negative count and so reads as "방금".
    val minutes = Minutes.minutesBetween(this, DateTime()).minutes
    return when {
        minutes < 1 -> "방금"
        minutes < 60 -> "${minutes}분 전"
        // Hours are rounded down, so 150 minutes shows as "2시간 전".
        minutes < 60 * 24 -> "${minutes / 60}시간 전"
        // From seven days on, the date is shown instead.
        minutes < 60 * 24 * 7 -> "${minutes / 60 / 24}일 전"
        else -> this.toString("yyyy.MM.dd")
    }
}

/** 01012345678 as 010-1234-5678. */
fun String.makePhoneNumberFormat(): String = when (length) {
    // Lengths other than 10 and 11 come back unchanged, and the digits are not checked.
    11 -> "${substring(0, 3)}-${substring(3, 7)}-${substring(7)}"
    10 -> "${substring(0, 3)}-${substring(3, 6)}-${substring(6)}"
    else -> this
}

val String.verifyEmail: Boolean get() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Two to eight letters or digits (Korean too). */
val String.verifyNickname: Boolean get() = matches(Regex("^[0-9a-zA-Z가-힣]{2,8}$"))

val String.verifyInviteCode: Boolean get() = matches(Regex("^[0-9a-zA-Z]{4,12}$"))

/**
 * A null name is never valid.
 */
val String?.verifyName: Boolean get() = this != null && matches(Regex("^[a-zA-Z가-힣 ]{2,20}$"))

/**
 * Only 10 or 11 digits starting with 01, without dashes.
 */
val String.verifyPhoneNumber: Boolean get() = matches(Regex("^01[0-9]{8,9}$"))
