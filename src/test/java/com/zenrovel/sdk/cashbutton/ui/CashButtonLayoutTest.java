/*
 * Robolectric tests of the floating cash button shown over MainNaviActivity. One test sets
 * balances through CbStandIn, taps the button, and checks the conversion, the account-link dialog
 * and the hub launch. The other drags the button with synthetic touch events and checks three
 * things: PrefRepository.CashButton stores the position, the next activity restores it, and a drop
 * on the drop zone hides the button. The touch helpers advance the main looper's clock instead of
 * waiting, and press must come before moveAndLift.
 */
package com.zenrovel.sdk.cashbutton.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher shows the floating cash button; a tap turns its coins into cash and opens the hub; a guest whose cash reaches 1000 is asked to link an account. */
@RunWith(RobolectricTestRunner.class)
public class CashButtonLayoutTest {
    @Test
    public void launcherShowsTheButtonAndATapTurnsItsCoinsIntoCash() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        CbStandIn.awaitStartUp();
        // The dispatcher (a Kotlin object) outlives a test, but Robolectric drops its timer's messages: restarted, it polls again.
        FlowEventDispatcher.INSTANCE.stop();
        FlowEventDispatcher.INSTANCE.start();
        View button = launcher.findViewById(R.id.avt_cp_base_overlay_cashButtonView);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Both control bodies carry the user ID the app is signed in as: 970 cash plus 30 coins is
        // exactly 1000, the cash that the link dialog checked below refers to.
        CbStandIn.control("wallet", "{\"userID\":\"" + PrefRepository.Account.INSTANCE.getUserID() + "\",\"cash\":970}");
        CbStandIn.control("coin", "{\"userID\":\"" + PrefRepository.Account.INSTANCE.getUserID() + "\",\"coin\":30}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // the coin balance is polled
        TextView coin = launcher.findViewById(R.id.avt_cp_cwl_tv_coin);
        // Waits until the polled coin count reaches the label, so the tap below converts 30 coins
        // and not 0.
        CbStandIn.await(() -> coin.getText().toString().equals("30"));

        // The await needs both results of the click: cash of 970 + 30 = 1000 in PrefRepository and
        // a queued activity start.
        button.performClick();
        CbStandIn.await(() -> PrefRepository.Account.INSTANCE.getCash() == 1000 && shadowOf(launcher).peekNextStartedActivity() != null);
        // The fly-coin label shows the converted amount with a leading plus sign.
        assertEquals("+30", ((TextView) launcher.findViewById(R.id.avt_cp_cbl_tv_fly_coin)).getText().toString());
        // The expected message is the string resource formatted with 1000, the cash total reached
        // above.
        assertEquals(launcher.getString(R.string.zenrovel_string_verify_account_action_acquire_1000_cash, 1000),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.avt_cp_cmdl_tv_message)).getText().toString());
        // peekNextStartedActivity in the await only looked at the intent; getNextStartedActivity
        // takes it from the queue.
        Intent hub = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span, so
     * no real time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger holds the button past the long press (the drop zone shows). */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0));
        // 400 ms of looper time passes with the finger down, so the long press registers before
        // any move arrives.
        idle(400);
    }

    /** The held button moves by (dx, dy) in one step (one tick of its drag loop), and the finger lifts. */
    private static void moveAndLift(View button, float dx, float dy) {
        // Coordinates are the down point (100, 100) plus the offset, so the move is relative to
        // where press put the finger.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        // One 10 ms tick between the two identical moves gives the drag loop a step to apply the
        // first move before the second move and the lift arrive.
        idle(10);
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        // 3000 ms of looper time lets the tasks posted after the lift run before the caller
        // asserts.
        idle(3000);
    }

    @Test
    public void aDraggedButtonKeepsItsPlaceOnTheNextScreenAndTheDropZoneHidesIt() throws Exception {
        View button = Robolectric.buildActivity(MainNaviActivity.class).setup().get().findViewById(R.id.avt_cp_base_overlay_cashButtonView);
        CbStandIn.awaitStartUp();
        float startY = button.getY();
        press(button);
        moveAndLift(button, 0, -150);
        // The 1-pixel delta absorbs float rounding: after a dy of -150 the button must have moved,
        // and the stored Y must match its new Y.
        assertNotEquals(startY, button.getY(), 1);
        assertEquals(button.getY(), PrefRepository.CashButton.INSTANCE.getPositionY(), 1);

        // A second MainNaviActivity reads the stored position; idling 1000 ms lets its placement
        // run before the button is looked up.
        Activity next = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        idle(1000);
        button = next.findViewById(R.id.avt_cp_base_overlay_cashButtonView);
        // The new screen's button Y matches the stored Y within 1 pixel, so the position carries
        // over between screens.
        assertEquals(PrefRepository.CashButton.INSTANCE.getPositionY(), button.getY(), 1);
        press(button);
        View zone = next.findViewById(R.id.avt_cp_base_drop_zone_view);
        // The offset is the zone's position minus the button's. For a zone at Y 1800 and a button
        // at Y 400, dy is 1400, which moves the button onto the zone.
        moveAndLift(button, zone.getX() - button.getX(), zone.getY() - button.getY());
        // A drop on the zone leaves the button GONE, not merely INVISIBLE.
        assertEquals(View.GONE, button.getVisibility());
    }
}
