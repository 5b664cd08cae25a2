/*
 * Both tests read state the SDK keeps in its preference repository and singletons, so they depend
 * on what the app's start-up stored. Only the first test waits for that start-up to finish.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start (App_Const) starts the SDK: guest login, settings, polling; the snooze. */
@RunWith(RobolectricTestRunner.class)
public class CashButtonConfigTest {
    @Test
    public void theAppStartLogsInAsAGuestSyncsAndPolls() throws Exception {
        // Blocks until a user id is stored and the flow dispatcher runs, so the reads below see
        // the synced settings.
        awaitStartUp();
        assertEquals(UserProviderType.GUEST, PrefRepository.Account.INSTANCE.getProviderType());
        assertEquals("LoL Wiki", AppConstants.Setting.AppInfo.INSTANCE.getName());
        assertEquals(5, AppConstants.Setting.App.INSTANCE.getCashTicket().getLimitCount());
        assertTrue(CashButtonConfig.getCashButtonState());
    }

    @Test
    public void aSnoozeHidesTheButtonUntilItIsTurnedOffOrExpires() throws Exception {
        CashButtonConfig.setCashButtonSnoozeOn(1);
        assertFalse(CashButtonConfig.getCashButtonState());
        CashButtonConfig.setCashButtonSnoozeOff();
        assertTrue(CashButtonConfig.getCashButtonState());
        CashButtonConfig.setCashButtonSnoozeOn(1);
        // An expiry 1 ms in the past shows the button again while the snooze is still on. The
        // state therefore depends on the stored expiry time, not only on the snooze being set.
        PrefRepository.Config.INSTANCE.setSnoozeExpireDate(System.currentTimeMillis() - 1);
        assertTrue(CashButtonConfig.getCashButtonState());
    }
}
