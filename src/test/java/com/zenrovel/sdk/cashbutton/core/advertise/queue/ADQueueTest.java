/*
 * Requests the reward video of the ticket screen through ADQueueFactory on a bare activity and
 * records each queue callback, in order, as a string. The first test closes the video's dialog and
 * expects load, open and completion. The second marks the loader's network as no-fill and expects
 * only a failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reward video, as the reward-video ticket screen (RvTicketAcquireActivity) asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ADQueueTest {
    private final List<String> events = new ArrayList<>();

    private void requestTheTicketsVideo() throws Exception {
        // Waits until start-up has stored the pop unit id, so the request runs after the ad
        // settings have synced.
        await(() -> !PrefRepository.BuzzBenefit.INSTANCE.getPopUnitID().isEmpty());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ADQueueFactory.INSTANCE.createADQueue(screen, ADQueueFactory.ADQueueType.RV_TICKET_OPEN, new IADQueueCallback() {
            public void onLoaded(ADLoaderBase loader) {
                events.add("loaded " + loader.getLoaderType());
                // Shows the ad as soon as it loads; the lambda returns Unit because show takes a
                // Kotlin function.
                loader.show(shown -> kotlin.Unit.INSTANCE);
            }

            public void onOpened() {
                events.add("opened");
            }

            public void onComplete(boolean isADShown) {
                events.add("complete " + isADShown);
            }

            public void onFailed(int errorCode) {
                events.add("failed " + errorCode);
            }
        }).requestAD();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void fill() {
        System.clearProperty("ads.nofill");
    }

    @Test
    public void theTicketsRewardVideoPlaysAndReportsItsEnd() throws Exception {
        requestTheTicketsVideo();
        // Closing the shown dialog ends the video, and idling then delivers the completion
        // callback.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded REWARD_VIDEO", "opened", "complete true"), events);
    }

    @Test
    public void withoutFillEveryLoaderIsTriedAndTheQueueFails() throws Exception {
        System.setProperty("ads.nofill", "igaworks");
        requestTheTicketsVideo();

        // A failure code of 0 with no loaded event means the queue gave up with nothing to show.
        assertEquals(List.of("failed 0"), events);
    }
}
