package com.zenrovel.sdk.cashbutton.ui.cashbox;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoxTest {

    /** Taps the box until it opens (the stand-in answers) or ten taps went by; returns the cash then. */
    private static int open(Activity screen, int box) throws Exception {
        View view = screen.findViewById(box);
        for (int i = 0; i < 10 && !screen.isFinishing(); i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 80, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 80, 0));
            settle(300);
        }
        settle(1000);
        return AppDataStore.Cash.INSTANCE.getBalance();
    }

    /** C11: the hub's cash box pays when tapped open, and opened again the same day it is refused. */
    @Test
    public void cashBoxPaysOncePerDay() throws Exception {
        MainActivity hub = hub(0);
        tap(hub, R.id.avt_cp_ma_cash_box);
        int paid = open(next(hub), R.id.avt_cp_cbaa_iv_cash_box);
        assertTrue(paid > 0);
        tap(hub, R.id.avt_cp_ma_cash_box);
        assertEquals(paid, open(next(hub), R.id.avt_cp_cbaa_iv_cash_box));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** C11: the hub's attendance box pays the day's attendance. */
    @Test
    public void attendanceBoxPays() throws Exception {
        MainActivity hub = hub(0);
        tap(hub, R.id.avt_cp_ma_attendance_box);
        assertEquals(10, open(next(hub), R.id.avt_cp_abaa_iv_attendance_box));
    }
}
