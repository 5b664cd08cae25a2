/*
 * Wraps screen starts so that each start is paired with overridePendingTransition, and reads
 * intent extras without failing on a null intent. The reified start builds the Intent for T and
 * passes Pair(0, 0), which means no animations. startResult returns its result through
 * onActivityResult under requestCode.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Starts the screen with the transition's enter and exit animations; close finishes the caller.
 */
fun Activity.start(intent: Intent, transition: Pair<Int, Int>, close: Boolean = false, options: Bundle? = null) {
    startActivity(intent, options)
    // Must run right after the start call to apply to this screen change.
    overridePendingTransition(transition.first, transition.second)
    if (close) finish()
}

inline fun <reified T : Activity> Activity.start(close: Boolean = false, block: Intent.() -> Unit = {}) {
    start(Intent(this, T::class.java).apply(block), Pair(0, 0), close)
}

fun Activity.startResult(intent: Intent, requestCode: Int, transition: Pair<Int, Int>, options: Bundle? = null) {
    startActivityForResult(intent, requestCode, options)
    overridePendingTransition(transition.first, transition.second)
}

@SuppressLint("BatteryLife")
fun Activity.startIgnoreBatteryOptimizationSetting(requestCode: Int) {
    // The package: URI names this app, so the system asks about this app only. The outcome comes
    // back to onActivityResult under requestCode.
    startActivityForResult(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")), requestCode)
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Activity.extraParcel(key: String): T? = intent?.getParcelableExtra(key) as? T

/**
 * Returns default both when the intent is null and when the key is absent.
 */
fun Activity.extraBoolean(key: String, default: Boolean = false): Boolean = intent?.getBooleanExtra(key, default) ?: default

/** Shows the text, then runs callback. */
fun Context.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
    Toast.makeText(this, text, duration).show()
    // show only queues the toast, so callback runs at once, while the toast is still on screen.
    callback()
}

fun Context.showToast(@StringRes text: Int, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
    showToast(getString(text), duration, callback)
}
