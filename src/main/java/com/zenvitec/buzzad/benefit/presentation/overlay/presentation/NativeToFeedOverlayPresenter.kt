/*
 * Presenter that decides whether a native ad may be followed by an overlay leading to the feed,
 * shows that overlay with the feed's base reward and reacts to its click. A host first calls
 * setView, then canUseNativeToFeedOverlay, which checks for a feed unit id, then a cooldown
 * against the stored last-shown timestamp, then the ad's state. updateBaseRewardAmount fetches the
 * reward off the main thread and shows the overlay with it, or with 0 on any error. It then stores
 * the current timestamp through the use case and tracks a show event. onViewClick navigates to the
 * feed and tracks a click, and clear cancels any pending fetch.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.TimeUtils
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

internal class NativeToFeedOverlayPresenter @Inject constructor(
    private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val nativeEventTracker: NativeEventTracker,
    @FeedUnitId private val feedUnitId: String?,
    buzzAdBenefitCore: BuzzAdBenefitCore
) : NativeToFeedOverlayContract.Presenter {

    private val TAG = NativeToFeedOverlayPresenter::class.java.simpleName

    /**
     * Must be set through setView before onViewClick or updateBaseRewardAmount runs, otherwise the
     * lateinit access throws.
     */
    private lateinit var view: NativeToFeedOverlayContract.View
    private val disposables = CompositeDisposable()
    /**
     * Read once at construction; if it is null, every reward fetch fails and the overlay shows 0.
     */
    private val userProfile: UserProfile? = buzzAdBenefitCore.userProfile

    override fun clear() {
        disposables.clear()
    }

    override fun onViewClick() {
        view.navigateToFeed()

        trackClickEvent()
    }

    override fun setView(view: NativeToFeedOverlayContract.View) {
        this.view = view
    }

    override fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        if (feedUnitId == null) {
            BuzzLog.d(TAG, "No feedUnitId found.")
            return false
        }

        // The checks stop at the first failure, so the stored timestamp is read only when a feed
        // unit id exists.
        if (!isCooldownElapsed(timestamp = nativeToFeedOverlayUseCase.loadLastShownTimestamp())) {
            BuzzLog.d(TAG, "Timestamp is ineligible.")
            return false
        }

        if (!isNativeAdEligible(nativeAd)) {
            BuzzLog.d(TAG, "${NativeCampaign::class.java.simpleName} is ineligible.")
            return false
        }

        return true
    }

    override fun updateBaseRewardAmount() {
        val disposable = fetchBaseRewardAmount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { amount ->
                    view.showWithBaseReward(amount)

                    // The timestamp is saved only once the overlay is shown, so the cooldown
                    // starts from the show, not from the eligibility check.
                    nativeToFeedOverlayUseCase.saveLastShownTimestamp(timestamp = TimeUtils.currentTimestamp)
                    
                    trackShowEvent()
                },
                { throwable ->
                    BuzzLog.d(TAG, throwable)

                    // A failed fetch still shows the overlay, with a reward of 0, and still
                    // restarts the cooldown and records a show.
                    view.showWithBaseReward(0)

                    nativeToFeedOverlayUseCase.saveLastShownTimestamp(timestamp = TimeUtils.currentTimestamp)
                    
                    trackShowEvent()
                }
            )
        // Keeping the subscription in the composite lets clear() cancel a fetch still in flight,
        // so its result never reaches the view afterwards.
        disposable.addTo(disposables)
    }

    private fun isCooldownElapsed(timestamp: Int) = TimeUtils.getElapsedTimeFrom(timestamp) >= COOL_DOWN_MILLIS

    /**
     * Missing inputs become error Singles rather than thrown exceptions, so they reach the same
     * error branch as a failed fetch. The else branch relies on smart casts of the two vals.
     */
    private fun fetchBaseRewardAmount(): Single<Int> {
        return when {
            feedUnitId == null -> Single.error(Throwable("feedUnitId is null."))
            userProfile == null -> Single.error(Throwable("userProfile is null"))
            else -> baseRewardUseCase
                .fetchFeedBaseReward(
                    userProfile.userId,
                    userProfile.adId,
                    userProfile.userDeviceId,
                    feedUnitId
                )
                .map { it.amount }
        }
    }

    private fun trackShowEvent() {
        nativeEventTracker.trackEvent(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW, NativeEventTracker.EventName.FEED_ENTRY)
    }

    private fun trackClickEvent() {
        nativeEventTracker.trackEvent(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK, NativeEventTracker.EventName.FEED_ENTRY)
    }

    /**
     * The user must have both seen and clicked this ad, and its creative must pass
     * isCreativeEligible.
     */
    private fun isNativeAdEligible(nativeAd: NativeAd?): Boolean {
        return (nativeAd != null
            && nativeAd.isImpressed
            && nativeAd.isClicked
            && isCreativeEligible(nativeAd.ad.creative)
        )
    }

    /**
     * VAST and VIDEO creatives are rejected and a missing creative counts as ineligible; every
     * other type passes.
     */
    private fun isCreativeEligible(creative: Creative?): Boolean {
        return creative != null
            && creative.type != Creative.Type.VAST
            && creative.type != Creative.Type.VIDEO
    }

    companion object {
        /**
         * 30 * 60 evaluates to 1800, and isCooldownElapsed compares this value directly with the
         * result of TimeUtils.getElapsedTimeFrom.
         */
        const val COOL_DOWN_MILLIS = 30 * 60
    }
}
