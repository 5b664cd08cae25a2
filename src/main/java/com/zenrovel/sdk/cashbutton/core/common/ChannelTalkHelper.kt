/*
 * Wraps the ChannelIO chat plugin. init registers it with the application, connect boots it with
 * the stored account profile, open shows the chat and boots first if needed, and disconnect shuts
 * it down. Below KitKat every call does nothing, except open, which shows
 * MessageDialogHelper.requestSuggestion instead.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.Application
import android.os.Build
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zoyi.channel.plugin.android.ChannelIO
import com.zoyi.channel.plugin.android.ChannelPluginCompletionStatus
import com.zoyi.channel.plugin.android.ChannelPluginSettings
import com.zoyi.channel.plugin.android.OnBootListener
import com.zoyi.channel.plugin.android.Profile
import com.zoyi.channel.plugin.android.User

internal object ChannelTalkHelper {

    fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ChannelIO.initialize(application)
        }
    }

    /**
     * reboot shuts down first, so a new boot reads the current account preferences. openTalk opens
     * the chat once the boot succeeds.
     */
    fun connect(activity: Activity, reboot: Boolean = false, openTalk: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (reboot)
                disconnect()

            // Without reboot, an already booted session is kept and openTalk is ignored, because
            // only boot registers the completion listener.
            if (ChannelIO.isBooted().not()) {
                // memberId links the chat user to the stored userID. The profile also carries the
                // nickname, email and phone number, plus app and SDK identifiers as custom
                // properties.
                ChannelIO.boot(ChannelPluginSettings("YOUR_CHANNELTALK_PLUGIN_KEY").apply { memberId = PrefRepository.Account.userID }, Profile.create()
                    .setName(PrefRepository.Account.nickname)
                    .setEmail(PrefRepository.Account.email)
                    .setMobileNumber(PrefRepository.Account.phoneNumber)
                    .setProperty("AppName", activity.baseContext.partnerAppName())
                    .setProperty("AppID", CashButtonConfig.appID)
                    .setProperty("SdkVersion", "1.4.6"), object : OnBootListener {
                    override fun onCompletion(status: ChannelPluginCompletionStatus?, user: User?) {
                        // Any other status, including null, shows the suggestion dialog whether or
                        // not openTalk was set.
                        if (status == ChannelPluginCompletionStatus.SUCCESS) {
                            if (openTalk) {
                                ChannelIO.open(activity)
                            }
                        } else {
                            MessageDialogHelper.requestSuggestion(activity)
                        }
                    }
                })
            }
        }
    }

    fun open(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ChannelIO.isBooted()) {
                ChannelIO.open(activity)
            } else {
                // Not booted yet, so this boots and opens the chat from the completion callback.
                // The chat therefore appears asynchronously.
                connect(activity = activity, reboot = false, openTalk = true)
            }
        } else {
            MessageDialogHelper.requestSuggestion(activity)
        }
    }

    fun disconnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Shuts down only a booted session, so repeat calls do nothing after the first.
            if (ChannelIO.isBooted()) {
                ChannelIO.shutdown()
            }
        }
    }
}
