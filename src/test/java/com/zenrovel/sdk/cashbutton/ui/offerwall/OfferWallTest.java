/*
 * Follows an app-install offer from the offerwall list through its confirm step and advertising-ID
 * consent to the store link, then a faked install, then validation, ending with a cash balance of
 * 120 and RESULT_OK on the offer screen. The PAUSED looper mode runs posted work only when the
 * test lets it, which is why settle follows clicks whose effects are read next. The package
 * manager is changed between the store redirect and validation, so the offer's app counts as
 * installed only from then on.
 */
package com.zenrovel.sdk.cashbutton.ui.offerwall;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfferWallTest {

    /** The offerwall tab lists the offers; an app offer is clicked, installed and pays its reward. */
    @Test
    public void installOfferPaysItsReward() throws Exception {
        MainActivity hub = hub(0);
        RecyclerView list = hub.findViewById(R.id.avt_cp_crwvl_innerList);
        // Two offers are expected, and position 0 is the install offer whose title is checked
        // below.
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // line needs the first row to be bound.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        Activity offer = next(hub);
        assertEquals("Rune Quest: install and play", ((TextView) offer.findViewById(R.id.tv_offerwall_title)).getText().toString());

        tap(offer, R.id.avt_cp_ova_button_confirm);
        tapDialog(R.id.avt_cp_cmdl_button_positive); // consent to the advertising ID
        // getNextStartedActivity takes the next recorded start, which here is the store intent
        // raised after consent.
        assertEquals("market://details?id=com.example.runequest", shadowOf(offer).getNextStartedActivity().getDataString());

        // Adding an activity with a MAIN/LAUNCHER filter for the offer's package makes that
        // package resolvable as an installed, launchable app before validation.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.runequest", "Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.runequest", "Main"), new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        comeBack();
        tap(offer, R.id.avt_cp_ova_button_validate);
        tapDialog(R.id.avt_cp_cmdl_button_positive);
        // The balance is synced with a callback that does nothing, and settle gives the sync time
        // to finish before the balance is read.
        AppDataStore.Cash.INSTANCE.synchronization((balance, success) -> null);
        settle(1500);
        assertEquals(120, AppDataStore.Cash.INSTANCE.getBalance());
        assertEquals(Activity.RESULT_OK, shadowOf(offer).getResultCode());
    }
}
