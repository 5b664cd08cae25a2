/*
 * A Robolectric test that puts one popup in the config through CbStandIn.control, syncs
 * AppDataStore.AppPopups so that PopupDialogHelper reports a popup, and builds MainActivity to see
 * it shown. Closing the popup for good and syncing again must leave PopupDialogHelper reporting no
 * popups. The config's popup list is emptied in finally.
 */
package com.zenrovel.sdk.cashbutton.ui.main;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static com.zenrovel.sdk.cashbutton.RewardScreens.offersLoaded;
import static com.zenrovel.sdk.cashbutton.CbStandIn.control;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper;
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopupDialog;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The hub shows the service's start-up popup once its image is loaded; one closed for good is not queued again. */
    @Test
    public void theHubShowsAStartUpPopupAndOneClosedForGoodStaysAway() throws Exception {
        awaitStartUp();
        // The body holds one popup with an image URL; the dialog shows only once its image has
        // loaded, hence the await on shown dialogs below.
        control("config", "{\"popups\":[{\"popupID\":\"p1\",\"title\":\"Event\",\"imageUrl\":\"http://cdn.example/p1.png\",\"displayType\":3}]}");
        try {
            AppDataStore.AppPopups.INSTANCE.synchronization(() -> Unit.INSTANCE);
            // The hub is built only after the helper reports popups, so it starts with the popup
            // already queued.
            await(PopupDialogHelper.INSTANCE::getHasAppPopups);
            MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PopupDialog));
            // Shown dialogs are filtered by type, so any other dialog over the hub is skipped.
            Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PopupDialog).findFirst().get();
            // The never-again control must close the dialog at once.
            popup.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_never).performClick();
            assertFalse(popup.isShowing());

            // A one-element array lets the lambda set a flag the await can read, because Java
            // lambdas capture only effectively final locals.
            boolean[] synced = {false};
            AppDataStore.AppPopups.INSTANCE.synchronization(() -> {
                synced[0] = true;
                return Unit.INSTANCE;
            });
            await(() -> synced[0]);
            // The config still lists the popup, so its absence here comes from the close-for-good
            // choice.
            assertFalse(PopupDialogHelper.INSTANCE.getHasAppPopups());
            offersLoaded(hub);
        } finally {
            // The empty popup list is put back even when an assertion fails.
            control("config", "{\"popups\":[]}");
        }
    }
}
