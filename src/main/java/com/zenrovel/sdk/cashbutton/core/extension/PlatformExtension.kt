/*
 * Extension helpers that convert between dp and px using the system display density, read bundled
 * asset text, and query the host package's label, name, version and manifest meta-data, plus power
 * and developer-setting flags. Package lookups catch any exception and return a fixed fallback
 * string. metaValue returns null instead, which verifyMetaValue turns into an exception and
 * verifyMetaValueChoice into a skipped callback.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

import java.nio.charset.Charset

/**
 * Multiplies by density and adds 0.5 so that a later Int truncation rounds to nearest; for
 * example, 10 at density 2.75 gives 28.0.
 */
inline val Float.toPX: Float get() = (this * Resources.getSystem().displayMetrics.density) + 0.5f

inline val Int.toPX: Float get() = (this * Resources.getSystem().displayMetrics.density) + 0.5f

/**
 * Has no rounding offset, so 28 at density 2.75 yields about 10.18.
 */
inline val Float.toDP: Float get() = (this / Resources.getSystem().displayMetrics.density)

inline val Int.toDP: Float get() = (this / Resources.getSystem().displayMetrics.density)

fun Context.assetText(fileName: String): String? = try {
    assets.open(fileName).let { inputStream ->
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        String(buffer, Charset.forName("UTF-8"))
    }
} catch (e: Exception) {
    LogTracer.e { "Context.assetText -> Exception -> { e:${e.message} }" }
    null
}

fun Context.partnerAppName(): String = try {
    // Returns the user-visible label; any lookup failure falls back to a fixed label.
    val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
    packageManager.getApplicationLabel(applicationInfo).toString()
} catch (suppress: Exception) {
    "캐시버튼"
}

fun Context.partnerAppPackageName(): String = try {
    packageName
} catch (suppress: Exception) {
    "com.zenrovel.sdk.cashbutton"
}

fun Context.partnerAppVersionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName
} catch (suppress: Exception) {
    "1.4.6"
}

fun Context.partnerAppVersionCode(): String = try {
    // Uses the int versionCode below API 28 and longVersionCode from API 28 on, so both paths
    // return a decimal string.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        packageManager.getPackageInfo(packageName, 0).versionCode.toString()
    } else {
        packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
    }
} catch (suppress: Exception) {
    42.toString()
}

fun Context.metaValue(key: String): String? = try {
    (packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData[key]
        ?.toString() ?: "").takeIf { it.isNotEmpty() }
} catch (suppress: Exception) {
    null
}

/**
 * Throws when the manifest key is absent or empty; otherwise passes the value on.
 */
fun Context.verifyMetaValue(key: String, value: (value: String) -> Unit = {}) =
    (metaValue(key) ?: throw Exception("AndroidManifest:$key is null or empty")).let(value)


/**
 * Unlike verifyMetaValue, an absent or empty key silently skips the callback.
 */
fun Context.verifyMetaValueChoice(keyName: String, callback: (value: String) -> Unit = {}) {
    metaValue(keyName)?.let(callback)
}

val Context.isScreenOn: Boolean
    get(): Boolean {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            powerManager.isInteractive
        } else {
            powerManager.isScreenOn
        }
        return isScreenOn
    }

val Context.isAlwaysFinishActivitiesEnabled: Boolean
    get(): Boolean {
        // Reads Settings.System below API 17 and Settings.Global from then on; a missing value
        // counts as 0, which means off.
        val flag = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.System.getInt(contentResolver, Settings.System.ALWAYS_FINISH_ACTIVITIES, 0)
        } else {
            Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
        }
        return flag != 0
    }

val Context.isIgnoringBatteyOptimizations: Boolean
    get(): Boolean {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Before API 23 there is no per-app exemption check, so the result is true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(this.packageName)
        } else {
            true
        }
    }
