/*
 * Robolectric tests that switch settings on through CbStandIn.control and watch MainActivity
 * react. The first test turns on maintenance, makes a balance call, and checks that
 * InspectionActivity starts and shows the period and message. The second sets the comment popup
 * flag in the config, syncs the settings, and checks that the hub shows the prompt once and clears
 * the flag. Each test turns its setting back off in a finally block, so a failed assertion does
 * not leave it on for later tests.
 */
package com.zenrovel.sdk.cashbutton.ui.inspection;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static com.zenrovel.sdk.cashbutton.CbStandIn.control;
import static com.zenrovel.sdk.cashbutton.RewardScreens.offersLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A 503 from the reward API opens the maintenance screen, and so does the hub opened during it; the store review prompt shows once. */
@RunWith(RobolectricTestRunner.class)
public class InspectionActivityTest {
    @Test
    public void aMaintenanceAnswerOpensTheMaintenanceScreenWithItsPeriodAndMessage() throws Exception {
        awaitStartUp();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        offersLoaded(hub);
        control("inspection", "{\"on\":true,\"startDateTime\":\"2026-01-02T03:00:00\",\"endDateTime\":\"2026-01-02T05:30:00\",\"message\":\"서버 점검\"}");
        Intent opened;
        try {
            // The balance call is used only to reach the reward API and meet the maintenance
            // answer; its callback is ignored because only the started activity is checked.
            ApiCash.INSTANCE.getBalance((success, response) -> Unit.INSTANCE);
            // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes
            // it from the queue.
            await(() -> shadowOf(hub).peekNextStartedActivity() != null);
            opened = shadowOf(hub).getNextStartedActivity();
            // a hub opened while the maintenance lasts opens the screen at once
            MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(InspectionActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
            offersLoaded(later);
        } finally {
            // An empty object turns maintenance off even when an assertion above throws.
            control("inspection", "{}");
        }
        // The intent is checked only after maintenance is off; it is then used to build
        // InspectionActivity itself so its views can be read.
        assertEquals(InspectionActivity.class.getName(), opened.getComponent().getClassName());
        // Building with the captured intent hands the screen whatever the hub put into that
        // intent.
        InspectionActivity screen = Robolectric.buildActivity(InspectionActivity.class, opened).setup().get();
        // Start and end are shown as month.day hour:minute, joined by a tilde, derived from the
        // ISO date-times sent in the control body.
        assertEquals("점검 시간: 01.02 03:00 ~ 01.02 05:30", ((TextView) screen.findViewById(R.id.avt_cp_ia_tv_period)).getText().toString());
        assertEquals("서버 점검", ((TextView) screen.findViewById(R.id.avt_cp_ia_tv_message)).getText().toString());
    }

    @Test
    public void theStoreReviewPromptShowsOnceWhenTheSettingsAskForIt() throws Exception {
        awaitStartUp();
        // The config asks for the comment popup; the settings are synced and the local flag
        // awaited, so the flag is set before any hub is built.
        control("config", "{\"store\":{\"url\":\"market://details?id=galtatia.ku.lmy.lol_wiki\",\"commentPopup\":true}}");
        try {
            AppDataStore.AppSettings.INSTANCE.synchronization(() -> Unit.INSTANCE);
            await(AppConstants.Setting.App.INSTANCE::getHasCommentPopup);
        } finally {
            // Putting the config back to false does not clear the local flag, which stays true
            // until the hub itself clears it.
            control("config", "{\"store\":{\"url\":\"market://details?id=galtatia.ku.lmy.lol_wiki\",\"commentPopup\":false}}");
        }
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        offersLoaded(hub.get());
        // The latest dialog after the offers load is taken to be the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        prompt.dismiss();
        // Pause and resume run the hub's resume path again; if the latest dialog is still the same
        // object, no second prompt was made.
        hub.pause().resume();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        // The local flag is cleared once the prompt has shown, which keeps it to a single showing.
        assertFalse(AppConstants.Setting.App.INSTANCE.getHasCommentPopup());
    }
}
