/*
 * Reports the device's network type and Android ID, and fetches the advertising ID on a worker
 * thread before handing it to a caller. The advertising-ID path runs in a fixed order. A
 * background task queries AdvertisingInfoManager. Back on the main thread, it checks that the
 * activity is still alive and shows a settings dialog when limit-ad-tracking is on. It reuses the
 * ID silently when it matches the one stored in PrefRepository.Account.adid. Otherwise it asks for
 * consent, and stores the ID and calls back only when the user agrees.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.provider.Settings
import java.lang.ref.WeakReference

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal object PlatformDeviceManager {

    /**
     * Yields "wifi", "mobile" or an empty string, and reads CashButtonConfig.appContext on every
     * access, so that context must be set before first use.
     */
    val deviceConnectivityTypeName: String
        get() {
            val connMgr = CashButtonConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // On API 23 and later the active network's capabilities decide. Wi-Fi is tested first,
            // so a network reporting both transports yields "wifi". No active network, or a
            // transport such as Ethernet, yields "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                return when {
                    activeNetwork == null -> ""
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                    else -> ""
                }
            } else {
                // Below API 23 only the Wi-Fi connection is tested, so any other state, including
                // no connection at all, reports "mobile" rather than "".
                val wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                return if (wifiInfo?.isConnected == true) "wifi" else "mobile"
            }
        }

    /**
     * Runs the task on the shared thread pool. The callback fires on the main thread only after
     * consent, now or earlier; it never fires on refusal, limited tracking or a dead activity.
     */
    fun requestDeviceADID(context: Activity, callback: (String) -> Unit) {
        ADIDTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    val deviceAndroidID: String
        get() {
            return Settings.Secure.getString(
                CashButtonConfig.appContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

    private class ADIDTask(
        context: Activity,
        private val callback: (String) -> Unit
    ) : AsyncTask<Void?, Void?, AdvertisingInfoManager.AdInfo>() {
        /**
         * The activity is held weakly so a slow lookup does not keep a closed screen alive, while
         * the application context stays strong for the background call.
         */
        private val activityRef = WeakReference(context)
        private val appContext: Context = context.applicationContext

        /**
         * Runs off the main thread because the advertising-info lookup can block.
         */
        override fun doInBackground(vararg params: Void?): AdvertisingInfoManager.AdInfo {
            return AdvertisingInfoManager.requestAdvertisingInfo(appContext)
        }

        override fun onPostExecute(result: AdvertisingInfoManager.AdInfo) {
            val activity = activityRef.get()
            // Dialogs need a live activity, so all UI is skipped once it is gone or closing, and
            // the callback then never runs.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (result.isLimitAdTrackingEnabled) {
                showLimitAdTrackingDialog()
            } else {
                val prefADID = PrefRepository.Account.adid
                // Consent is reused only for an exact match: an empty stored value, or an ID that
                // differs from the stored one, sends the user back to the consent dialog.
                if (prefADID.isNotEmpty() && prefADID == result.id) {
                    callback(result.id)
                } else {
                    showConsentForUseDialog(result.id)
                }
            }
        }

        private fun showLimitAdTrackingDialog() {
            val context = activityRef.get() ?: return
            MessageDialog.create(context).also { dialog ->
                dialog.cancelable(false)
                dialog.message(R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads)
                dialog.positive(
                    textRes = R.string.zenrovel_string_button_setting_turn_off,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(di: DialogInterface) {
                            di.dismiss()
                            // opens the Google ads privacy settings screen
                            val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                            dialog.context.startActivity(intent)
                        }
                    })
                dialog.negative(
                    textRes = R.string.zenrovel_string_button_cancel,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(di: DialogInterface) {
                            di.dismiss()
                        }
                    })
                dialog.show()
            }
        }

        private fun showConsentForUseDialog(id: String) {
            val context = activityRef.get() ?: return
            MessageDialog.create(context).also { dialog ->
                dialog.cancelable(false)
                dialog.message(R.string.zenrovel_string_google_adid_agree_message)
                dialog.positive(
                    textRes = R.string.zenrovel_string_button_consent,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(di: DialogInterface) {
                            di.dismiss()
                            // Storing before the callback means the next request that returns the
                            // same ID skips this dialog.
                            PrefRepository.Account.adid = id
                            callback(id)
                        }
                    })
                dialog.negative(
                    textRes = R.string.zenrovel_string_button_cancel,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(di: DialogInterface) {
                            // Declining stores nothing and never calls back, so callers must not
                            // block waiting for a result.
                            di.dismiss()
                        }
                    })
                dialog.show()
            }
        }
    }
}
