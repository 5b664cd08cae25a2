package com.zenrovel.sdk.cashbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper for the reward SDK's screens: the hub on a tab, the screen a screen starts, the
 * reward API stand-in's answers (its requests run on threads).
 */
public final class RewardScreens {

    /** Lets the main looper and the request threads run for about ms. */
    public static void settle(long ms) throws InterruptedException {
        // Each 100 ms step moves the looper clock and sleeps as long, so request threads get real
        // time to answer. ms is rounded up: 150 gives two steps, 200 ms; 0 gives none.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Waits for the SDK's guest sign-in and settings (App_Const starts them; the settings set up the benefit feed). */
    public static void signIn() throws Exception {
        CbStandIn.awaitStartUp();
        // The feed unit id comes with the settings, and the benefit feed is set up from it.
        CbStandIn.await(() -> !PrefRepository.BuzzBenefit.INSTANCE.getFeedUnitID().isEmpty());
    }

    /** The hub, on the tab of the bottom menu's view tab (0: the first tab, the offerwall). */
    public static MainActivity hub(int tab) throws Exception {
        signIn();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        // Waiting here keeps the first tab's late answer from dismissing its loading dialog in a
        // later test.
        offersLoaded(hub);
        // tab is a view id to tap; 0 stays on the first tab.
        if (tab != 0) tap(hub, tab);
        return hub;
    }

    /**
     * Waits for the offers of the hub's first tab: an answer after the test would dismiss its
     * loading dialog in the next test, whose looper no longer holds that window's pending layout.
     */
    public static void offersLoaded(Activity hub) throws Exception {
        CbStandIn.await(() -> ((ComplexListView) hub.findViewById(R.id.avt_cp_omf_wrap_list)).getStatus() != ComplexListView.ComplexStatus.LOADING);
    }

    /**
     * Static, so it lasts across tests; comeBack needs next() to have run first.
     */
    private static ActivityController<? extends Activity> last;

    /** Runs the activity that from started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so the started intent must be explicit; it
        // is handed to the activity so its extras reach it.
        last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        settle(1500);
        return last.get();
    }

    /** The user leaves the activity next() ran (to another app) and comes back. */
    public static void comeBack() throws Exception {
        // The full lifecycle round trip that leaving for another app and returning causes.
        last.pause().stop().restart().start().resume();
        settle(1500);
    }

    /** Taps the view id of the dialog shown last. */
    public static void tapDialog(int id) throws Exception {
        // The dialog shown last, even if another was shown earlier in the same screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        settle(1000);
    }

    public static void tap(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        v.performClick();
        settle(1500);
    }

    /** The signed-in user's cash and tickets, as the stand-in holds them and the SDK then reads them. */
    public static void wallet(int cash, int tickets) throws Exception {
        CbStandIn.control("wallet", new JSONObject().put("userID", PrefRepository.Account.INSTANCE.getUserID())
                .put("cash", cash).put("tickets", tickets).toString());
        // The two synchronizations make the SDK read the new values now; their results are ignored
        // and settle lets the answers land.
        AppDataStore.Cash.INSTANCE.synchronization((balance, success) -> null);
        AppDataStore.Ticket.INSTANCE.synchronization(() -> null);
        settle(1000);
    }

    /** The signed-in guest has linked an account (as a join ends) and the SDK reads its profile. */
    public static void linked() throws Exception {
        CbStandIn.control("wallet", new JSONObject().put("userID", PrefRepository.Account.INSTANCE.getUserID())
                .put("linked", true).toString());
        // The profile request makes the SDK read the linked state; its result is ignored.
        FlowLogin.Companion.requestProfileUpdate(ok -> null);
        settle(1000);
    }

    /** The row at position of the list (scrolled to it first). */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle(300);
        // a list under another screen is laid out by hand
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The holder is null when the row is not laid out; the message tells a zero-size list from
        // one showing too few rows.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " in " + list.getWidth() + "x" + list.getHeight() + " (" + list.getChildCount() + " shown)");
        return holder.itemView;
    }

    /** Taps the hub's dashboard shortcut at index (offerwall, pick, banking, invite as the stand-in lists them). */
    public static void dashboard(MainActivity hub, int index) throws Exception {
        ((android.view.ViewGroup) hub.findViewById(R.id.dashboard_content)).getChildAt(index).performClick();
        settle(1000);
    }
}
