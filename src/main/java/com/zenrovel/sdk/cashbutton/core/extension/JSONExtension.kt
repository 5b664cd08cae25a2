package com.zenrovel.sdk.cashbutton.core.extension

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Readers of the API's JSON bodies: a missing key, a JSON null or a value of another type gives
 * the default.
 */
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (has(key) && !isNull(key)) optString(key, default) else default

/**
 * A numeric string such as "12" also reads as 12, and a fraction is cut to its whole part.
 */
fun JSONObject.toIntValue(key: String, default: Int = 0): Int = if (has(key) && !isNull(key)) optInt(key, default) else default

fun JSONObject.toLongValue(key: String, default: Long = 0L): Long = if (has(key) && !isNull(key)) optLong(key, default) else default

fun JSONObject.toFloatValue(key: String, default: Float = 0f): Float =
    if (has(key) && !isNull(key)) optDouble(key, default.toDouble()).toFloat() else default

fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean =
    if (has(key) && !isNull(key)) optBoolean(key, default) else default

/**
 * Null when the key is missing, is JSON null, or holds something other than an object.
 */
fun JSONObject.toJSONObjectValue(key: String): JSONObject? = optJSONObject(key)

/**
 * Null when the key is missing, is JSON null, or holds something other than an array.
 */
fun JSONObject.toJSONArrayValue(key: String): JSONArray? = optJSONArray(key)

/** ISO-8601 text as a joda DateTime, null when missing or unreadable. */
fun JSONObject.toDateTimeValue(key: String): DateTime? = try {
    // Empty text, which is also what a missing key gives, becomes null before parsing is tried.
    toStringValue(key).takeIf { it.isNotEmpty() }?.let { DateTime.parse(it) }
} catch (e: Exception) {
    null
}

/** Runs block for each object of the array, skipping other values. */
inline fun JSONArray.until(block: (JSONObject) -> Unit) {
    for (index in 0 until length()) {
        // Nulls, numbers and strings in the array are skipped without error.
        optJSONObject(index)?.let(block)
    }
}
