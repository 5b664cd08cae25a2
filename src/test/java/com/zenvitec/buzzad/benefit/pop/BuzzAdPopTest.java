/*
 * Tests the pop, an icon the benefit SDK shows in a window through a foreground service. initPop
 * signs in, sets the overlay permission, initialises the SDK with a pop config naming the host
 * service, and creates a BuzzAdPop. preloadAndShowPop then asks for the service, and
 * startPopService idles the looper and builds that service from the recorded intent, because
 * Robolectric records service starts without running them. shownPop finds the icon among the
 * window manager's views. The tests cover opening the feed from the icon and removing it, the
 * preview flag on two starts, and the permission dialog leading to settings while the pop stays
 * off.
 */
package com.zenvitec.buzzad.benefit.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.zenrovel.sdk.cashbutton.RewardScreens;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.overlay.OverlayPermission;

@RunWith(RobolectricTestRunner.class)
public class BuzzAdPopTest {
    /**
     * Used for SDK set-up, for reading the recorded service intents and for the window manager
     * lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can destroy the service by hand after removePop.
     */
    private ServiceController<HostPopControlService> popService;

    /** The host's pop service (the reward SDK's is CashPopControlService). */
    public static class HostPopControlService extends PopControlService {
        @Override
        protected Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig) {
            return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).build();
        }
    }

    private BuzzAdPop initPop(boolean overlayPermission) throws Exception {
        RewardScreens.signIn(); // the app's start-up sets up the benefit SDK once its settings come; this host's set-up follows
        // Sets what the overlay-permission check returns; false is used by the no-permission test.
        ShadowSettings.setCanDrawOverlays(overlayPermission);
        // The same unit ID, "2001", is passed to PopConfig and to BuzzAdPop.
        PopConfig popConfig = new PopConfig.Builder(app, "2001").controlService(HostPopControlService.class).build();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).setPopConfig(popConfig).build());
        return new BuzzAdPop(app, "2001");
    }

    /** Lets the ad network answer the preload, then starts the pop service the way the system would. */
    private Intent startPopService() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        // Flags 0 and start ID 1; each call replaces popService, so only the latest service is
        // kept.
        popService = Robolectric.buildService(HostPopControlService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    private HoverView shownPop() {
        // Shadow.extract gives the window manager's shadow, whose getViews lists the views added
        // to it.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Returns null when no HoverView is attached, which the tests read as the pop not being
        // shown.
        return (HoverView) windowManager.getViews().stream().filter(view -> view instanceof HoverView).findFirst().orElse(null);
    }

    @Test
    public void preloadAndShowPopShowsTheIconUntilRemovePop() throws Exception {
        BuzzAdPop buzzAdPop = initPop(true);

        buzzAdPop.preloadAndShowPop();
        startPopService();

        assertTrue(buzzAdPop.isPopEnabled());
        ViewGroup iconRow = (ViewGroup) shownPop().getChildAt(0);
        // Clicking the last child of the icon row must start FeedBottomSheetActivity, which is
        // then built from that recorded intent.
        iconRow.getChildAt(iconRow.getChildCount() - 1).performClick();
        Activity popFeed = Robolectric.buildActivity(FeedBottomSheetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Newsfeed", ((TextView) popFeed.findViewById(R.id.textTitle)).getText().toString());
        buzzAdPop.removePop(app);
        // removePop must stop the host service, but Robolectric only records the stop, so destroy
        // is called next before the icon's removal is checked.
        assertEquals(HostPopControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        popService.destroy();
        assertNull(shownPop());
        assertFalse(buzzAdPop.isPopEnabled());
    }

    @Test
    public void thePreviewShowsOncePerPreviewInterval() throws Exception {
        BuzzAdPop buzzAdPop = initPop(true);

        buzzAdPop.preloadAndShowPop();
        // Each start's intent carries PopParams under EXTRA_POP_PARAMS; the second start follows
        // at once, so only the first may show the preview.
        PopParams first = startPopService().getParcelableExtra(PopControlService.EXTRA_POP_PARAMS);
        buzzAdPop.preloadAndShowPop();
        PopParams second = startPopService().getParcelableExtra(PopControlService.EXTRA_POP_PARAMS);

        assertTrue(first.getPreviewVisibility());
        assertFalse(second.getPreviewVisibility());
    }

    @Test
    public void withoutOverlayPermissionTheDialogOpensTheSettingsAndThePopStaysOff() throws Exception {
        BuzzAdPop buzzAdPop = initPop(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BuzzAdPop.requestPermissionWithDialog(activity, new PopOverlayPermissionConfig.Builder(R.string.bz_pop_opt_in_pop_button_text)
                .settingsIntent(OverlayPermission.createIntentToRequestOverlayPermission(activity))
                .requestCode(3900)
                .build());
        // The positive button of the latest alert dialog must launch the settings intent that
        // OverlayPermission built.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's start of the settings activity be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // With canDrawOverlays false, starting the service must leave the pop disabled and add no
        // HoverView.
        buzzAdPop.preloadAndShowPop();
        startPopService();
        assertFalse(buzzAdPop.isPopEnabled());
        assertNull(shownPop());
    }
}
