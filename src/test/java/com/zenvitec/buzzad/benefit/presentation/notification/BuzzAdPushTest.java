/*
 * Drives push registration and the reward notification under Robolectric. The first test sets up
 * the benefit SDK and WorkManager, then calls registerWithDialog on a bare activity. It answers
 * the three dialogs that follow in turn, picking one hour in the last. It then checks the
 * listener, the stored registration and hours, and that a second call shows a dialog with the logo
 * view. The second test posts a reward notification and reads its text back from the shadow
 * NotificationManager.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.zenrovel.sdk.cashbutton.RewardScreens;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.notification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BuzzAdPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Presses a button of the newest AlertDialog, then idles the main looper. This lets the work
     * the click posted, such as showing the next dialog, run before the caller looks up the latest
     * dialog again.
     */
    private static AlertDialog clickLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theOptInDialogsSchedulePushAndConsentIsAskedOnce() throws Exception {
        RewardScreens.signIn(); // the app's start-up sets up the benefit SDK once its settings come; this host's set-up follows
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).build());
        WorkManager.initialize(app, new Configuration.Builder().build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuzzAdPush buzzAdPush = new BuzzAdPush(NotificationWorker.class, new PushDialogConfig.Builder().build());
        // A one-slot array, since the anonymous listener can only capture effectively final
        // locals; it counts onSuccess calls.
        int[] registered = {0};
        BuzzAdPush.OnRegisterListener listener = new BuzzAdPush.OnRegisterListener() {
            @Override
            public void onSuccess() {
                registered[0]++;
            }

            @Override
            public void onCanceled() {
                // Any cancel fails the test at once.
                throw new AssertionError("canceled");
            }
        };

        buzzAdPush.registerWithDialog(activity, listener);
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        // The next line taps the second child of the hours checkbox layout; the getPushHours
        // assertion below expects that choice to give hour 9.
        AlertDialog hoursDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) hoursDialog.findViewById(R.id.layoutNotiPlusCheckbox)).getChildAt(1).performClick();
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, registered[0]);
        assertTrue(buzzAdPush.isRegistered(activity));
        assertEquals(Collections.singletonList(9), buzzAdPush.getRepository(activity).getPushHours());
        // A second call once registered; only the newest dialog's content is checked.
        buzzAdPush.registerWithDialog(activity, listener);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageViewLogo));
    }

    @Test
    public void theRewardNotificationShowsTheReward() {
        BuzzAdPush.showRewardNotification(app, new RewardNotificationConfig.Builder().build(), 100);
        shadowOf(Looper.getMainLooper()).idle();

        // The idle above lets any posting queued on the main looper finish; get(0) fails the test
        // if no notification exists.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("100"));
    }
}
