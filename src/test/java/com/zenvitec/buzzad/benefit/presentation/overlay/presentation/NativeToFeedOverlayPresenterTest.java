/*
 * Builds the native-to-feed overlay presenter by hand on a Robolectric activity and checks its
 * gate over one ad's life. The gate is closed for a fresh ad, open after the ad's view is clicked,
 * then closed again once updateBaseRewardAmount has shown the reward. The IO scheduler is swapped
 * for trampoline during the test and restored afterwards.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource;
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class NativeToFeedOverlayPresenterTest {

    /**
     * Clears the RxJava scheduler hook after each test so the trampoline override does not reach
     * other tests in the same process.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theOverlayShowsForAnOpenedAdThenCoolsDown() {
        // Work subscribed on the IO scheduler now runs on the calling thread, so the presenter's
        // calls finish before the asserts that follow.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeToFeedOverlayPresenter presenter = new NativeToFeedOverlayPresenter(
                new NativeToFeedOverlayUseCase(new NativeToFeedOverlayRepositoryImpl(new NativeToFeedOverlayLocalDataSource(activity))),
                new BaseRewardUseCase(), new NativeEventTracker("native-unit"), "feed-unit",
                new BuzzAdBenefitCore(activity, "app"));
        // -1 marks that showWithBaseReward was never called, so the assertion of 0 below proves it
        // was.
        int[] shownReward = {-1};
        presenter.setView(new NativeToFeedOverlayContract.View() {
            @Override
            public void showWithBaseReward(int baseReward) {
                shownReward[0] = baseReward;
            }

            @Override
            public void navigateToFeed() {
            }
        });
        NativeAd nativeAd = new NativeAd("native-unit", new Ad("Ad", "", "Open", 0, new Creative(Creative.Type.IMAGE)));
        assertFalse(presenter.canUseNativeToFeedOverlay(nativeAd));

        NativeAdView nativeAdView = new NativeAdView(activity);
        nativeAdView.setNativeAd(nativeAd);
        // The view is its own only clickable view, so performClick below counts as a click on the
        // ad.
        nativeAdView.setClickableViews(Collections.singletonList(nativeAdView));
        activity.setContentView(nativeAdView);
        // Idles so the work posted while attaching the view runs before the click.
        shadowOf(Looper.getMainLooper()).idle();
        nativeAdView.performClick();
        assertTrue(presenter.canUseNativeToFeedOverlay(nativeAd));

        // Showing the reward closes the gate again for the same ad, which the last assert checks.
        presenter.updateBaseRewardAmount();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownReward[0]);
        assertFalse(presenter.canUseNativeToFeedOverlay(nativeAd));
    }
}
