/*
 * Drives the Cash Pop the way the More tab's switch does: the permission check reports granted and
 * landing flags, and the callback then starts or stops the pop. With overlay permission, the test
 * starts the control service by hand and finds the pop's HoverView among the window manager's
 * views. It then opens the feed from the pop's last icon and checks the feed's views. Without
 * overlay permission, a dialog leads to the overlay settings screen and neither the service nor
 * the pop appears.
 */
package com.zenrovel.sdk.cashbutton.core.common;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService;
import com.zenrovel.sdk.cashbutton.ui.poppopbox.PopPopBoxViewActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;

import io.mattcarroll.hover.HoverView;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The Cash Pop as the More tab's switch turns it on (checkPermissionCashPop, then startCashPop or stopCashPop). */
@RunWith(RobolectricTestRunner.class)
public class ZenviTecBenefitHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {granted, landing} from one permission callback, in the order the callbacks
     * came.
     */
    private final List<Boolean[]> answers = new ArrayList<>();

    /** The start-up sync stores the ad settings and sets up the benefit SDK and its pop with them. */
    private Activity startedWithAdSettings(boolean overlayPermission) throws Exception {
        await(() -> !PrefRepository.BuzzBenefit.INSTANCE.getPopUnitID().isEmpty());
        // Set after the wait so the permission check reads this value. True lets the pop start;
        // false makes the check ask for permission.
        ShadowSettings.setCanDrawOverlays(overlayPermission);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The More tab's switch turned on (MoreMainFragment.checkOverLayPermissionForPop). */
    private void switchOn(Activity activity) {
        // The $lol_wiki suffix is how Kotlin names internal members when they are called from
        // Java.
        ZenviTecBenefitHelper.INSTANCE.checkPermissionCashPop$lol_wiki(activity, (granted, landing) -> {
            answers.add(new Boolean[]{granted, landing});
            // With landing true the callback leaves the pop alone; the second test relies on this
            // to find no service started.
            if (!landing) {
                if (granted) ZenviTecBenefitHelper.INSTANCE.startCashPop$lol_wiki(activity);
                else ZenviTecBenefitHelper.INSTANCE.stopCashPop$lol_wiki(activity);
            }
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HoverView shownPop() {
        // Robolectric's window manager shadow lists the views added as windows. The pop is the
        // first HoverView among them, or null when none was added.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return (HoverView) windowManager.getViews().stream().filter(view -> view instanceof HoverView).findFirst().orElse(null);
    }

    @Test
    public void theSwitchShowsTheCashPopWhoseFeedHasTheSdksHeaderAndButtons() throws Exception {
        Activity activity = startedWithAdSettings(true);

        switchOn(activity);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CashPopControlService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the intent is handed to a built
        // service to run onCreate and onStartCommand.
        Robolectric.buildService(CashPopControlService.class, service).create().startCommand(0, 1);
        assertTrue(CashPopControlService.Companion.isInitialize());

        // the start-up's box answer: an earlier test's box open leaves the SDK's flag off until it comes
        await(AppDataStore.PopPopBox.INSTANCE::isAvailable);
        // The pop's first child is the icon row, and its last icon starts the feed activity picked
        // up on the next line.
        ViewGroup iconRow = (ViewGroup) shownPop().getChildAt(0);
        iconRow.getChildAt(iconRow.getChildCount() - 1).performClick();
        Activity feed = Robolectric.buildActivity(FeedBottomSheetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(feed.findViewById(R.id.avt_cp_ccct_cashpop_iv_toolbar_header));
        assertNotNull(feed.findViewById(R.id.avt_cp_cpfhl_tv_total_reward));
        assertNotNull(feed.findViewById(R.id.avt_ccbul_cashpop_bottom_utility_cashbutton_view));
        assertNotNull(feed.findViewById(R.id.avt_ccbul_cashpop_bottom_utility_ticket_view));
        feed.findViewById(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view).performClick();
        assertEquals(PopPopBoxViewActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

        // Stopping is checked as a stop request recorded for the same service class.
        ZenviTecBenefitHelper.INSTANCE.stopCashPop$lol_wiki(activity);
        assertEquals(CashPopControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndNoPopStarts() throws Exception {
        Activity activity = startedWithAdSettings(false);

        switchOn(activity);

        assertFalse(answers.get(0)[0]);
        assertTrue(answers.get(0)[1]);
        // The positive button leads to the system overlay settings. Since landing was true, the
        // callback never started the service or added the pop.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shownPop());
    }
}
