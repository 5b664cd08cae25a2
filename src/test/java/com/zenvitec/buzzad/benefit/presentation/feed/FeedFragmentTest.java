/*
 * Checks the feed in two stages. A FeedHandler preloads with articles enabled and must report 10
 * ads and 10 articles. A FeedFragment attached to a plain activity and given the same config must
 * then list 20 items, with an ad first and an article second. The SDK is initialised with this
 * feed config before the handler and the fragment use it, and the main looper is idled after each
 * stage so the preload and the fragment's load can finish.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.RewardScreens;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.ad.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Test
    public void thePreloadedFeedShowsItsAdsAndArticles() throws Exception {
        RewardScreens.signIn(); // the app's start-up sets up the benefit SDK once its settings come; this host's set-up follows
        Application app = RuntimeEnvironment.getApplication();
        FeedConfig feedConfig = new FeedConfig.Builder(app, "1001").articlesEnabled(true).build();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).setFeedConfig(feedConfig).build());
        FeedHandler feedHandler = new FeedHandler(feedConfig);
        // A one-element array lets the anonymous listener record the callback.
        boolean[] preloaded = {false};
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                preloaded[0] = true;
            }

            @Override
            public void onError(AdError error) {
                // Throwing fails the test at once, with the AdError as the cause.
                throw new AssertionError(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preloaded[0]);
        assertEquals(10, feedHandler.getAdsSize());
        assertEquals(10, feedHandler.getArticlesSize());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedFragment feedFragment = new FeedFragment();
        // commitNow attaches the fragment before returning, so init and requireView can follow
        // directly.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feedFragment).commitNow();
        feedFragment.init(feedConfig);
        shadowOf(Looper.getMainLooper()).idle();

        // The list is the first child of the fragment's root view.
        RecyclerView list = (RecyclerView) ((ViewGroup) feedFragment.requireView()).getChildAt(0);
        // 20 is the 10 preloaded ads plus the 10 articles.
        assertEquals(20, list.getAdapter().getItemCount());
        // getChildAt reads laid-out rows, so the ad in row 0 and the article in row 1 must both be
        // on screen.
        assertEquals("Ad 1", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Article 1", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
