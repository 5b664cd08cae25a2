/*
 * Drives a posted notice through three screens. A notice is posted through control, the More tab's
 * notice entry opens a list whose first row must carry the subject, and clicking that row opens a
 * screen with the same subject and the body loaded into a WebView. Each step reads the activity
 * the step before it started through next, so the steps must run in this order.
 */
package com.zenrovel.sdk.cashbutton.ui.notice;

import static com.zenrovel.sdk.cashbutton.CbStandIn.control;
import static com.zenrovel.sdk.cashbutton.RewardScreens.hub;
import static com.zenrovel.sdk.cashbutton.RewardScreens.next;
import static com.zenrovel.sdk.cashbutton.RewardScreens.row;
import static com.zenrovel.sdk.cashbutton.RewardScreens.settle;
import static com.zenrovel.sdk.cashbutton.RewardScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    /** A notice the service posts is listed under the More tab's notices and opens with its text. */
    @Test
    public void aPostedNoticeOpensFromTheMoreTab() throws Exception {
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_more);
        // The nanoTime suffix (0 to 99999) gives each run its own subject, such as "Patch 4821",
        // so the title checks below can tell this notice from any other.
        String subject = "Patch " + System.nanoTime() % 100000;
        control("notice", "{\"subject\":\"" + subject + "\",\"body\":\"<p>New items</p>\"}");
        tap(hub, R.id.avt_cp_mmf_tv_notice);
        Activity list = next(hub);
        // Only row 0 is checked, so the newly posted notice is expected to head the list.
        View first = row(list.findViewById(R.id.avt_cp_crwvl_innerList), 0);
        assertEquals(subject, ((TextView) first.findViewById(R.id.avt_cp_lrnl_tv_title)).getText().toString());

        first.performClick();
        // The pause comes before next(list), which reads the screen that the row click opened.
        settle(500);
        Activity notice = next(list);
        assertEquals(subject, ((TextView) notice.findViewById(R.id.avt_cp_nva_tv_title)).getText().toString());
        // The shadow records the last loadDataWithBaseURL call; only the body's text is checked,
        // not the exact HTML passed.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.avt_cp_nva_wb_content)).getLastLoadDataWithBaseURL().data.contains("New items"));
    }
}
