/*
 * Robolectric tests of the hub's banner area. Each test builds MainActivity through hub() and
 * checks which of the two banner views ends up visible. The ads.nofill system property, read while
 * the hub loads, decides whether the banner gets a fill.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static com.zenrovel.sdk.cashbutton.RewardScreens.offersLoaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banners in the reward hub: the AD MANPLUS CPC banner, or the house banner when it has no fill. */
@RunWith(RobolectricTestRunner.class)
public class MediationBannerViewTest {

    /**
     * Start-up must finish before the activity is built. The main looper is then idled so that
     * posted tasks have run before offersLoaded is called on the hub.
     */
    private Activity hub() throws Exception {
        awaitStartUp();
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        offersLoaded(hub);
        return hub;
    }

    @After
    public void fill() {
        // The property is process-wide, so it is cleared after every test; otherwise the no-fill
        // test would leave the next test's banner without a fill.
        System.clearProperty("ads.nofill");
    }

    @Test
    public void theHubShowsTheCpcBannerOverTheHouseBanner() throws Exception {
        Activity hub = hub();
        ViewGroup frame = hub.findViewById(R.id.avt_cp_cbrl_frame_reward_banner);

        // The frame's first child is read as the loaded banner's text view; if nothing loaded,
        // getChildAt(0) returns null and the cast and getText call fail the test.
        assertEquals("MANPLUS test banner 3003", ((TextView) frame.getChildAt(0)).getText().toString());
        View house = hub.findViewById(R.id.avt_cp_cbrl_house_banner);
        await(() -> house.getVisibility() == View.INVISIBLE); // hidden once the banner's load is reported
    }

    @Test
    public void withoutFillTheHouseBannerShows() throws Exception {
        // Set before hub() so that the value 'manplus' is already in place when the banner loads.
        System.setProperty("ads.nofill", "manplus");
        Activity hub = hub();

        // GONE rather than INVISIBLE means the empty frame takes no layout space, while the house
        // banner is the one left VISIBLE.
        assertEquals(View.GONE, hub.findViewById(R.id.avt_cp_cbrl_frame_reward_banner).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.avt_cp_cbrl_house_banner).getVisibility());
    }
}
