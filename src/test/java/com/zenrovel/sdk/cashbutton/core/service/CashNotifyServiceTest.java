/*
 * Waits until start-up has loaded coin, cash box and ticket state, opens the hub and waits for its
 * offers. It then turns the notification bar on through CashButtonConfig, builds the started
 * service by hand and checks its foreground notification against patterns. Turning the bar off
 * must stop the service and keep a boot broadcast from starting it, while turning it on again lets
 * boot start it.
 */
package com.zenrovel.sdk.cashbutton.core.service;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static com.zenrovel.sdk.cashbutton.RewardScreens.offersLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import com.zenrovel.sdk.cashbutton.CashButtonConfig;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The notification bar shows the coins, tickets and open boxes; it turns on and off; boot restarts it. */
@RunWith(RobolectricTestRunner.class)
public class CashNotifyServiceTest {
    @Test
    public void theBarShowsTheStandInsStatusAndFollowsTheSwitchAndTheBoot() throws Exception {
        awaitStartUp();
        // The notification checks below need a coin balance, an available cash box and tickets to
        // receive, so the test waits for all three.
        await(() -> AppDataStore.Coin.INSTANCE.getBalance() >= 0 && AppDataStore.CashBox.INSTANCE.isAvailable()
            && AppDataStore.TicketCondition.INSTANCE.getReceivableCount() > 0);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        offersLoaded(activity);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        CashButtonConfig.setAllowNotificationBar(activity, true);
        Intent started = app.getNextStartedService();
        assertEquals(CashNotifyService.class.getName(), started.getComponent().getClassName());
        CashNotifyService service = Robolectric.buildService(CashNotifyService.class, started).create().startCommand(0, 1).get();
        Notification bar = shadowOf(service).getLastForegroundNotification();
        // The title must be the coin phrase with a whole number, and the text must start with the
        // ten receivable tickets and mention the cash box.
        assertTrue(bar.extras.getString(Notification.EXTRA_TITLE).matches("코인 \\d+개"));
        String text = bar.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("받을 티켓 10장") && text.contains("캐시박스"));

        CashButtonConfig.setAllowNotificationBar(activity, false);
        assertEquals(CashNotifyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(null, app.getNextStartedService());

        CashButtonConfig.setAllowNotificationBar(activity, true);
        // Drains the start caused by switching on, so the next read sees only what the boot
        // receiver starts.
        app.getNextStartedService();
        new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(CashNotifyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }
}
