/*
 * Robolectric tests of the hub's More tab. Each test opens the hub on that tab and drives its link
 * rows, its notification bar switch and its restore button for hidden offers. Results are read
 * from the shadow activity, the shadow application, toasts and PrefRepository. The second test
 * sets preferences both before and after building the hub because the hub's start changes the Cash
 * Pop flag.
 */
package com.zenrovel.sdk.cashbutton.ui.more;

import static com.zenrovel.sdk.cashbutton.RewardScreens.hub;
import static com.zenrovel.sdk.cashbutton.RewardScreens.signIn;
import static com.zenrovel.sdk.cashbutton.RewardScreens.tap;
import static com.zenrovel.sdk.cashbutton.RewardScreens.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService;
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity;
import com.zenrovel.sdk.cashbutton.ui.contact.ContactListActivity;
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity;
import com.zenrovel.sdk.cashbutton.ui.license.LicenseActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity;
import com.zenrovel.sdk.cashbutton.ui.terms.TermsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMainFragmentTest {

    /** The More tab's links open their screens (the chat, which cannot boot, a mail), and its switch turns the notification bar on and off. */
    @Test
    public void theLinksOpenTheirScreensAndTheSwitchTurnsTheBarOnAndOff() throws Exception {
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_more);
        // links and screens are parallel arrays: the row at index i must start the activity at
        // index i, so a new row needs an entry in both at the same index.
        int[] links = {R.id.avt_cp_mmf_tv_notice, R.id.avt_cp_mmf_tv_faq, R.id.avt_cp_mmf_tv_contact_reward, R.id.avt_cp_mmf_tv_terms,
            R.id.avt_cp_mmf_tv_license, R.id.avt_cp_mmf_tv_account_guest_authenticate};
        Class<?>[] screens = {NoticeListActivity.class, FaqActivity.class, ContactListActivity.class, TermsListActivity.class,
            LicenseActivity.class, AccountRegisterActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(hub, links[i]);
            // getNextStartedActivity removes each intent from the queue, so every tap is checked
            // against its own started activity.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        tap(hub, R.id.avt_cp_mmf_tv_suggestion);
        // The suggestion row starts a mail with ACTION_SENDTO rather than one of the listed
        // screens.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(hub).getNextStartedActivity().getAction());

        SwitchCompat bar = hub.findViewById(R.id.avt_cp_mmf_switch_notify_service);
        // Setting false first makes the following true a real change, so the change listener runs
        // even if the switch began checked.
        bar.setChecked(false);
        bar.setChecked(true);
        assertTrue(PrefRepository.Account.INSTANCE.getAllowNotificationBar());
        // Turning the bar on starts CashNotifyService, read from the application's shadow.
        assertEquals(CashNotifyService.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Turning it off again clears the preference; no service stop is checked.
        bar.setChecked(false);
        assertFalse(PrefRepository.Account.INSTANCE.getAllowNotificationBar());
    }

    /** Turning the bar off while Cash Pop is on asks first (cancel keeps it on); hidden offers come back once. */
    @Test
    public void turningTheBarOffUnderCashPopAsksAndHiddenOffersComeBackOnce() throws Exception {
        signIn();
        // The bar preference and one hidden offer are set before the hub is built, so the switch
        // starts checked and the restore has something to bring back.
        PrefRepository.Account.INSTANCE.setAllowNotificationBar(true);
        PrefRepository.OfferWall.INSTANCE.setHiddenItems(new String[] {"offer-1"});
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_more);
        PrefRepository.Account.INSTANCE.setAllowCashPopNotificationBar(true); // the hub's start turns it off without the overlay permission
        SwitchCompat bar = hub.findViewById(R.id.avt_cp_mmf_switch_notify_service);
        // Clicking the checked switch while Cash Pop is on brings up the question dialog; its
        // negative button cancels.
        bar.performClick();
        tapDialog(R.id.avt_cp_cmdl_button_negative);
        // After the cancel, both the switch and the preference are still on.
        assertTrue(bar.isChecked());
        assertTrue(PrefRepository.Account.INSTANCE.getAllowNotificationBar());

        tap(hub, R.id.avt_cp_mmf_bt_hide_offerwall_restore);
        // The restore empties the hidden list, flags the hub to refresh the offer list, and shows
        // the restore toast.
        assertEquals(0, PrefRepository.OfferWall.INSTANCE.getHiddenItems().length);
        assertTrue(hub.getRefreshOfferwallList());
        assertEquals(hub.getString(R.string.zenrovel_string_offerwall_hide_restore_toast), ShadowToast.getTextOfLatestToast());
        // A second tap, with nothing left hidden, shows the nothing-to-restore toast instead.
        tap(hub, R.id.avt_cp_mmf_bt_hide_offerwall_restore);
        assertEquals(hub.getString(R.string.zenrovel_string_offerwall_hide_restore_nothing_toast), ShadowToast.getTextOfLatestToast());
    }
}
