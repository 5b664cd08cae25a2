/*
 * Drives banner slots on the main looper under Robolectric: a real wiki screen's banner, and bare
 * slots made by Utils.callAdView. For the bare slots, the ads.nofill system property names
 * networks that return no ad. Reload timing is checked by advancing the looper clock by 61 seconds
 * and then looking at whether the slot's child view was replaced. ads.nofill is cleared after each
 * test, so a no-fill setting does not reach the next test.
 */
package com.prilatec.sdk.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.runes.RuneNewActivity;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAdViewTest {
    @After
    public void fillAgain() {
        // System properties outlive a test, so the next slot would otherwise still see no fill.
        System.clearProperty("ads.nofill");
    }

    /** A wiki screen's banner slot, as its screens get it. */
    private BaseAdView slot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout bannerLayout = new ConstraintLayout(activity);
        activity.setContentView(bannerLayout);
        BaseAdView adView = Utils.callAdView(activity, bannerLayout);
        // Runs queued main-thread work so the slot's first load has added its banner before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return adView;
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aWikiScreenShowsItsBannerAndReloadsItOnlyWhileNotPaused() {
        ActivityController<RuneNewActivity> screen = Robolectric.buildActivity(RuneNewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The slot is the first child of the screen's bannerLayout, and the shown banner is the
        // slot's first child.
        BaseAdView adView = (BaseAdView) ((ViewGroup) screen.get().findViewById(R.id.bannerLayout)).getChildAt(0);
        View banner = adView.getChildAt(0);
        assertTrue(banner.isShown());
        assertTrue(((TextView) banner).getText().toString().startsWith("AdMob"));

        // While paused, 61 seconds pass with the same view kept. After resume, the same wait swaps
        // in a new view, and the count of 1 shows the old one was removed rather than left beside
        // it.
        screen.pause();
        waitSeconds(61);
        assertSame(banner, adView.getChildAt(0));

        screen.resume();
        waitSeconds(61);
        assertNotSame(banner, adView.getChildAt(0));
        assertEquals(1, adView.getChildCount());
    }

    @Test
    public void fallsBackToTheNextNetworkOfTheZone() {
        System.setProperty("ads.nofill", "admob");
        BaseAdView adView = slot();
        assertTrue(((TextView) adView.getChildAt(0)).getText().toString().startsWith("Mobon"));
    }

    @Test
    public void staysEmptyWhenNoNetworkFillsAndTriesAgainAfterTheInterval() {
        System.setProperty("ads.nofill", "admob,mobon");
        BaseAdView adView = slot();
        assertEquals(0, adView.getChildCount());

        System.clearProperty("ads.nofill");
        waitSeconds(61);
        assertEquals(1, adView.getChildCount());
    }
}
