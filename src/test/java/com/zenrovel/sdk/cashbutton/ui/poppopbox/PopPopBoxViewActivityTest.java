/*
 * Opens the box screen and checks its ads. With fill, an interstitial dialog, one popup ad and an
 * SSP banner show, and the tips title moves from the ready text to the open text only after the
 * interstitial is closed. With the "ads.nofill" property set, no dialog or banner appears, the
 * open text comes at once and the house banner is visible. The tests poll with await rather than
 * fixed pauses, and the after hook clears the property so a no-fill run cannot carry into the next
 * test.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A box screen's ads: its open interstitial (ADQueue), its popup ad (PopupADCoordinator) and its banner (LinearADCoordinator). */
@RunWith(RobolectricTestRunner.class)
public class PopPopBoxViewActivityTest {

    private Activity openedBox() throws Exception {
        // Waits for a non-empty pop unit ID before building the screen, so the activity never
        // starts before that setting is stored.
        await(() -> !PrefRepository.BuzzBenefit.INSTANCE.getPopUnitID().isEmpty());
        return Robolectric.buildActivity(PopPopBoxViewActivity.class).setup().get();
    }

    /**
     * The tips title is the sign the tests use for whether the box has opened.
     */
    private String tipsTitle(Activity box) {
        return ((TextView) box.findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_title)).getText().toString();
    }

    /**
     * Returns the frame's first child only when the frame is visible and has one, else null; null
     * means no banner, which the no-fill test asserts.
     */
    private View banner(Activity box) {
        ViewGroup frame = box.findViewById(R.id.avt_cp_cbll_linear_banner_frame);
        return frame.getVisibility() == View.VISIBLE && frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
    }

    @After
    public void fill() {
        // Runs after each test and removes the no-fill switch, so later tests start without it.
        System.clearProperty("ads.nofill");
    }

    @Test
    public void theInterstitialShowsBeforeTheBoxOpensUnderItsBanner() throws Exception {
        Activity box = openedBox();
        // Both the dialog and the banner must be present before the checks, since they may turn up
        // in either order.
        await(() -> ShadowDialog.getLatestDialog() != null && banner(box) != null);

        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertEquals(box.getString(R.string.zenrovel_string_poppop_box_welcome_ready_title), tipsTitle(box));
        // The banner is a group whose first child is a TextView carrying the SSP test text.
        assertEquals("SSP test banner poppopBox.linearSSP", ((TextView) ((ViewGroup) banner(box)).getChildAt(0)).getText().toString());
        assertEquals(1, ((ViewGroup) box.findViewById(R.id.avt_cp_pbaa_ly_popup_ads_content)).getChildCount());

        // Closing through the dialog's close button is what lets the title move on to the open
        // text, checked by the await that follows.
        interstitial.findViewById(android.R.id.closeButton).performClick();
        await(() -> box.getString(R.string.zenrovel_string_poppop_box_open_title).equals(tipsTitle(box)));
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void withoutAdsTheBoxOpensAtOnceAndTheBannerFallsBackToTheHouseBanner() throws Exception {
        // The property is set before openedBox, so the screen sees it from its first ad load.
        System.setProperty("ads.nofill", "igaworks");
        Activity box = openedBox();
        await(() -> box.getString(R.string.zenrovel_string_poppop_box_open_title).equals(tipsTitle(box)));

        // A null latest dialog means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(banner(box));
        assertEquals(View.VISIBLE, box.findViewById(R.id.avt_cp_cbrl_house_banner).getVisibility());
    }
}
