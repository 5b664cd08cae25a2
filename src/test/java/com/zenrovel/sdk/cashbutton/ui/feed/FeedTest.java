/*
 * Drives the reward hub under Robolectric with a paused main looper, so each asynchronous step
 * runs only while the test lets time pass through settle. Both tests open the hub on its News Pick
 * tab, tap the news button and then find the News Pick fragment among the activity's fragments.
 * One test checks paging and the one-time reading reward. The other checks that a failed page can
 * be retried.
 */
package com.zenrovel.sdk.cashbutton.ui.feed;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h720dp") // a phone's height: the hub's banners and shortcuts leave the tab its list
public class FeedTest {

    /**
     * get() throws NoSuchElementException when no News Pick fragment is attached, so this is only
     * called after the news button has been tapped.
     */
    private static NewsPickMainFragment newsPick(MainActivity hub) {
        return (NewsPickMainFragment) hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsPickMainFragment).findFirst().get();
    }

    /** On a fresh install the feed tab shows the feed's ads and articles; its News Pick lists news page by page; an article read to the end pays once. */
    @Test
    public void newsReadToTheEndPaysOnce() throws Exception {
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_news_pick);
        FeedFragment feed = (FeedFragment) hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedFragment).findFirst().get();
        // Reaches the feed's RecyclerView as the first child of the fragment's root view; a
        // different layout order would break the cast.
        assertEquals(21, ((RecyclerView) ((ViewGroup) feed.requireView()).getChildAt(0)).getAdapter().getItemCount()); // its header, ten ads, ten articles
        tap(hub, R.id.avt_cp_cfhl_button_news);
        NewsPickMainFragment news = newsPick(hub);
        RecyclerView list = news.requireView().findViewById(R.id.avt_cp_crwvl_innerList);
        // The first page holds ten items. Scrolling to the last one, position 9, asks for the next
        // page, which arrives within the 2500 ms settle and raises the count from 10 to 20.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        settle(2500);
        assertEquals(20, list.getAdapter().getItemCount());

        // Reads the same first article twice. A balance of 1 after both passes shows that the
        // second read pays nothing, and the reward progress view is visible only on the first
        // pass.
        for (int time = 0; time < 2; time++) {
            list.scrollToPosition(0);
            settle(300);
            // Scrolling back to 0 and settling first lays out the holder for position 0; without
            // it findViewHolderForAdapterPosition could return null.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity article = next(hub);
            settle(13000); // the page loads, then the ten seconds count down
            // Scrolling the article's web view counts as reading to the end, and the 1500 ms
            // settle lets the payout land before the balance is read.
            article.findViewById(R.id.avt_cp_npva_wv_view).scrollTo(0, 10);
            settle(1500);
            assertEquals(1, AppDataStore.Cash.INSTANCE.getBalance());
            assertEquals(time == 0 ? View.VISIBLE : View.GONE, article.findViewById(R.id.avt_cp_npva_ly_reward_progress).getVisibility());
            article.finish();
        }
    }

    /** A news page that the server fails shows the list's error, whose retry loads the page. */
    @Test
    public void aFailedNewsPageOffersItsRetry() throws Exception {
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_news_pick);
        tap(hub, R.id.avt_cp_cfhl_button_news);
        NewsPickMainFragment news = newsPick(hub);
        ComplexListView wrap = news.requireView().findViewById(R.id.avt_cp_npmf_wrap_list);
        // With the inspection switch on, the page requested by the scroll fails. The finally block
        // turns it off even if the scroll throws, so the retry below gets a normal page.
        CbStandIn.control("inspection", "{\"on\":true,\"message\":\"m\"}");
        try {
            ((RecyclerView) wrap.findViewById(R.id.avt_cp_crwvl_innerList)).scrollToPosition(9);
            settle(2500);
        } finally {
            CbStandIn.control("inspection", "{}");
        }
        assertEquals(ComplexListView.ComplexStatus.ERROR, wrap.getStatus());
        wrap.findViewById(R.id.avt_cp_crwvl_button_retry).performClick();
        settle(1500);
        // After the retry the list is back to content, and the retried page is appended to the
        // first ten: 10 + 10 = 20.
        assertEquals(ComplexListView.ComplexStatus.CONTENT, wrap.getStatus());
        assertEquals(20, ((RecyclerView) wrap.findViewById(R.id.avt_cp_crwvl_innerList)).getAdapter().getItemCount());
    }
}
