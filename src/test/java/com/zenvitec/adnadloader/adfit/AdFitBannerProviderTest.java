/*
 * Binds an AdFit banner provider into a container that holds a native title and a media container.
 * It checks that the load callback fires, that a BannerAdView is placed first in the media
 * container, and that the native title is hidden. It then checks through SdkIntegrationChecker
 * that the AdFit, Five, Igaworks and Outbrain ad parts all report as integrated. The listener
 * writes into a one-element array because an anonymous class cannot assign a local variable.
 */
package com.zenvitec.adnadloader.adfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.adfit.ads.ba.BannerAdView;
import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.AdnBannerViewBinder;
import com.zenvitec.adnadloader.SdkIntegrationChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFitBannerProviderTest {

    @Test
    public void theBannerLoadsInTheMediaContainerOfABundledNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        TextView nativeTitle = new TextView(activity);
        FrameLayout mediaContainer = new FrameLayout(activity);
        container.addView(nativeTitle);
        container.addView(mediaContainer);
        // Starts empty and later holds "loaded" or the failure message, so a failed load shows its
        // message in the assertion output.
        String[] event = {""};

        new AdFitBannerProvider(new AdnAdLoadData("adfit-placement")).bind(activity,
                new AdnBannerViewBinder(container, mediaContainer, new AdnBannerViewBinder.BannerAdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        event[0] = "loaded";
                    }

                    @Override
                    public void onAdFailed(Exception exception) {
                        // The exception's message is stored in place of "loaded", so the first
                        // assertion fails with the reason.
                        event[0] = exception.getMessage();
                    }

                    @Override
                    public void onAdClicked() {
                    }
                }));
        // Running the main looper to idle delivers the load callback before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("loaded", event[0]);
        assertTrue(mediaContainer.getChildAt(0) instanceof BannerAdView);
        // The native title must be hidden once the banner has filled the media container.
        assertEquals(View.GONE, nativeTitle.getVisibility());
        SdkIntegrationChecker checker = new SdkIntegrationChecker();
        assertTrue(checker.hasAdFitIntegrated() && checker.hasAdFitBannerIntegrated() && checker.hasFiveBannerIntegrated()
                && checker.hasIgaworksBannerIntegrated() && checker.hasIgaworksNativeIntegrated() && checker.hasOutbrainIntegrated());
    }
}
