/*
 * Decides whether a pop may be shown and launches it, either inside an activity or through a
 * foreground control service. The public showPop and showPopAndOpenFeed entry points fill in
 * defaults, then the full showPop refreshes the custom preview message config, asks the interval
 * policy whether a preview may show, and builds PopParams. It then sends those params to the
 * in-app path or the normal path, and records timestamps in DataStore. canShowPop is a separate
 * gate on preload results and is not called by showPop.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import java.util.UUID
import javax.inject.Inject
import kotlin.math.max

class ShowPopUseCase @Inject constructor(
    private val context: Context,
    @PopUnitId private val unitId: String,
    private val feedHandler: FeedHandler,
    private val dataStore: DataStore,
    private val popConfig: PopConfig,
    private var customPreviewMessageUseCase: CustomPreviewMessageUseCase,
    private val popIntervalPolicy: PopIntervalPolicy,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
) {

    /**
     * Carries the entry point's session id into the event session when one is present; otherwise a
     * fresh PopEventSession() is created.
     */
    private fun createPopEventSession(entryPoint: EntryPoint): PopEventSession {
        return entryPoint.sessionId?.let {
            PopEventSession(it)
        } ?: PopEventSession()
    }

    fun buildPopParams(
        previewVisibility: Boolean,
        canShowCustomPreviewMessage: Boolean,
        totalReward: Int,
        openFeed: Boolean,
        uri: Uri?,
        entryPoint: EntryPoint,
        extraShowPopParam: ExtraShowPopParam?,
    ): PopParams {
        // Opening the feed overrides the caller's preview flags and reward. For example,
        // openFeed=true with totalReward=150 still yields preview false, custom message false and
        // reward 0.
        return when (openFeed) {
            false -> PopParams(
                previewVisibility,
                canShowCustomPreviewMessage,
                totalReward,
                openFeed,
                createPopEventSession(entryPoint),
                extraUri = uri,
                entryPoint = entryPoint,
                extraShowPopParam = extraShowPopParam
            )
            true -> PopParams(
                false,
                false,
                0,
                openFeed,
                createPopEventSession(entryPoint),
                extraUri = uri,
                entryPoint = entryPoint,
                extraShowPopParam = extraShowPopParam
            )
        }
    }

    fun canShowPop(condition: Condition): Boolean {
        return shouldShowForCondition(condition)
    }

    private fun createPopControlServiceIntent(context: Context, popConfig: PopConfig): Intent {
        return Intent(context, popConfig.popControlServiceClass)
    }

    private fun isPopControlServiceRunning(context: Context): Boolean {
        return BuzzAdPop.isPopControlServiceRunning(context)
    }

    /**
     * Only Preload conditions can block. An active pedometer always allows the pop. A preload
     * error allows it only while the privacy policy is not accepted. With no error, the interval
     * policy decides from the current time and the ad and article counts.
     */
    private fun shouldShowForCondition(condition: Condition): Boolean {
        when (condition) {
            is Condition.Preload -> {
                if (!BuzzAdPopPedometer.isActivated()) {
                    if (condition.error != null) {
                        if (!privacyPolicyUseCase.isAccepted()) {
                            BuzzLog.d("ShowPopUseCase", "Pop preloading has an error but show pop because privaryPolicy not accepted. :$condition.error")
                        } else {
                            return false
                        }
                    } else if (!popIntervalPolicy.canShow(System.currentTimeMillis(), condition.adSize, condition.articleSize)) {
                        BuzzLog.d("ShowPopUseCase", "Pop isn't showing because of pop interval policy(policy is set by remote config)")
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Negative rewards are clamped, so a feed total of -5 reports 0.
     */
    val totalReward: Int
        get() = max(feedHandler.getTotalReward(), 0)

    fun setEnableNormalPopIfNeeded() {
        // stores this unit id as the enabled pop unit when none is stored yet
        dataStore.get("enabled-pop-unit", String::class.java) ?: dataStore.set("enabled-pop-unit", unitId)
    }

    /**
     * The custom-message check here is made before showPop refreshes that config. Its result is
     * passed as showPreviewIfPossible, with openFeed false and no Uri.
     */
    fun showInAppPop(inAppPopParam: ShowInAppPopParam) {
        val currentTimeMillis = System.currentTimeMillis()
        this.showPop(
            customPreviewMessageUseCase.canShowCustomPreviewMessage(currentTimeMillis),
            false,
            showInAppPopParam = inAppPopParam,
            null,
            inAppPopParam.entryPoint,
            inAppPopParam.extraShowPopParam
        )
    }

    /**
     * Hands the prepared params straight to the caller-supplied in-app use case, with no further
     * checks.
     */
    fun showInAppPop(
        showInAppPopParam: ShowInAppPopParam,
        popParams: PopParams,
    ) {
        showInAppPopParam.inAppPopUseCase.show(showInAppPopParam.activity, popParams, showInAppPopParam.container)
    }

    /**
     * Records the enabled unit first. If the control service is not running, it is started in the
     * foreground with the params as an extra. If it is running, the params are published on RxBus
     * instead.
     */
    fun showNormalPop(
        popParams: PopParams,
    ) {
        setEnableNormalPopIfNeeded()
        if (!isPopControlServiceRunning(context)) {
            ContextCompat.startForegroundService(
                context,
                createPopControlServiceIntent(
                    context,
                    popConfig
                ).apply {
                    putExtra(
                        "com.zenvitec.buzzad.benefit.pop.PopControlService.POP",
                        popParams
                    )
                }
            )
        } else {
            RxBus.publish(PopControlServiceShowPop(popParams))
        }
    }

    /**
     * Without a ShowPopParam, each call makes a new POP entry point with a random UUID.
     */
    fun showPop(popParam: ShowPopParam? = null) {
        showPop(
            showPreviewIfPossible = true,
            openFeed = false,
            null,
            popParam?.uri,
            entryPoint = popParam?.entryPoint
                ?: EntryPoint(EntryPoint.Type.POP, null, ParcelUuid(UUID.randomUUID())),
            extraShowPopParam = popParam?.extraShowPopParam
        )
    }

    /**
     * Same defaults as showPop, but the preview is never requested and the feed is opened.
     */
    fun showPopAndOpenFeed(popParams: ShowPopParam? = null) {
        showPop(
            showPreviewIfPossible = false,
            openFeed = true,
            null,
            popParams?.uri,
            entryPoint = popParams?.entryPoint
                ?: EntryPoint(EntryPoint.Type.POP, null, ParcelUuid(UUID.randomUUID())),
            extraShowPopParam = popParams?.extraShowPopParam
        )
    }

    /**
     * The no-argument overloads delegate with null, so they get the generated entry point and no
     * Uri.
     */
    fun showPop() {
        showPop(null)
    }

    fun showPopAndOpenFeed() {
        showPopAndOpenFeed(null)
    }

    /**
     * The frequency-capping count is reset, when needed, before the config update. Both steps run
     * before every full showPop evaluates the custom message.
     */
    fun updateCustomPreviewMessageConfig() {
        customPreviewMessageUseCase.resetFrequencyCappingCountIfNeeded()
        customPreviewMessageUseCase.updateConfig()
    }

    /**
     * last-timestamp is written on every show. The preview timestamp is written only when a
     * preview was allowed.
     */
    fun updatePopDataStore(currentTimestamp: Long, previewVisibility: Boolean) {
        dataStore.set("last-timestamp", currentTimestamp)
        if (previewVisibility) {
            dataStore.set("pop-handler-last-preview-turn-on-timestamp", currentTimestamp)
        }
    }

    fun showPop(
        showPreviewIfPossible: Boolean,
        openFeed: Boolean,
        showInAppPopParam: ShowInAppPopParam?,
        uri: Uri? = null,
        entryPoint: EntryPoint,
        extraShowPopParam: ExtraShowPopParam? = null,
    ) {
        // Refreshing first means canShowCustomPreviewMessage below is judged against the updated
        // config.
        updateCustomPreviewMessageConfig()
        val currentTimeMillis = System.currentTimeMillis()
        val canShowCustomPreviewMessage =
            customPreviewMessageUseCase.canShowCustomPreviewMessage(currentTimeMillis)
        // A preview needs both the caller's request and the policy's approval. showPopAndOpenFeed
        // passes false, so it never gets one.
        val canShowPreviewMessageInternal =
            (showPreviewIfPossible && popIntervalPolicy.canShowPreview(currentTimeMillis))

        val popParams = buildPopParams(
            previewVisibility = canShowPreviewMessageInternal,
            canShowCustomPreviewMessage = canShowCustomPreviewMessage,
            totalReward = totalReward,
            openFeed = openFeed,
            uri = uri,
            entryPoint = entryPoint,
            extraShowPopParam = extraShowPopParam
        )
        // A non-null in-app param takes the in-app path. Since run returns Unit, the elvis branch
        // runs only when that param is null.
        showInAppPopParam?.run {
            showInAppPop(this, popParams)
        } ?: run {
            showNormalPop(popParams)
        }

        // Written after dispatch, using the same timestamp as the checks above, so the stored time
        // matches the decision made.
        updatePopDataStore(currentTimeMillis, canShowPreviewMessageInternal)
    }

    /**
     * Preload is the only Condition. adSize and articleSize default to 0 when a caller omits them.
     */
    sealed class Condition {
        data class Preload(
            val error: Throwable?,
            val adSize: Int = 0,
            val articleSize: Int = 0
        ) : Condition()
    }
}
