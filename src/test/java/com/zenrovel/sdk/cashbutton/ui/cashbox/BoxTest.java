package com.zenrovel.sdk.cashbutton.ui.cashbox;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * With a paused looper, posted work runs only when settle moves the clock, so every wait is
 * explicit.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoxTest {

    /**
     * Taps the box until it opens (the stand-in answers) or twelve taps went by, closing the ads that show
     * over it (an interstitial, the popup ad); returns the cash then.
     */
    private static int open(Activity screen, int box, int popupContainer, int popupClose) throws Exception {
        View view = screen.findViewById(box);
        // The loop also stops once the screen is finishing, which opening the box leads to.
        for (int i = 0; i < 12 && !screen.isFinishing(); i++) {
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing() && ad.findViewById(android.R.id.closeButton) != null) {
                ad.findViewById(android.R.id.closeButton).performClick();
                settle(1000);
            }
            if (screen.findViewById(popupContainer).getVisibility() == View.VISIBLE) {
                // The popup ad's close only works after its delay, so the clock is moved past it
                // first.
                settle(1600); // the popup ad closes after its delay
                screen.findViewById(popupClose).performClick();
            }
            // The box reacts to touch events, not performClick, so a down and an up go to its
            // inside at (80, 80).
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 80, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 80, 0));
            settle(300);
        }
        settle(1000);
        return AppDataStore.Cash.INSTANCE.getBalance();
    }

    private static int openCashBox(Activity screen) throws Exception {
        return open(screen, R.id.avt_cp_cbaa_iv_cash_box, R.id.avt_cp_cbaa_ly_popup_ads_container, R.id.avt_cp_cbaa_iv_popup_ads_close);
    }

    /** The hub's cash box pays when tapped open, and opened again the same day it is refused. */
    @Test
    public void cashBoxPaysOncePerDay() throws Exception {
        MainActivity hub = hub(0);
        tap(hub, R.id.avt_cp_ma_cash_box);
        int paid = openCashBox(next(hub));
        assertTrue(paid > 0);
        tap(hub, R.id.avt_cp_ma_cash_box);
        // Opened again the same day, the balance stays as it was, and the refusal shows as a
        // dialog.
        assertEquals(paid, openCashBox(next(hub)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The hub's attendance box pays the day's attendance; the profile's attendance mission then pays its first step once. */
    @Test
    public void attendanceBoxAndMissionPay() throws Exception {
        MainActivity hub = hub(0);
        tap(hub, R.id.avt_cp_ma_attendance_box);
        assertEquals(10, open(next(hub), R.id.avt_cp_abaa_iv_attendance_box, R.id.avt_cp_abaa_ly_popup_ads_container, R.id.avt_cp_abaa_iv_popup_ads_close));

        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        tap(profile, R.id.avt_cp_pa_tv_attendance);
        RecyclerView steps = ShadowDialog.getLatestDialog().findViewById(R.id.avt_cp_capdl_rcv_event_list);
        // The mission's first step is tapped twice; the balance is 20 both times (the box's 10
        // plus the step's 10), so the second tap pays nothing.
        for (int time = 0; time < 2; time++) {
            row(steps, 0).findViewById(R.id.avt_cp_lra_button_action).performClick();
            settle(1000);
            AppDataStore.Cash.INSTANCE.synchronization((balance, success) -> null);
            settle(1000);
            assertEquals(20, AppDataStore.Cash.INSTANCE.getBalance());
        }
    }
}
