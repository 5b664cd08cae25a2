/*
 * Reacts only to its own show-pop-and-open-feed action and ignores every other intent.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.lib.BuzzLog;

/**
 * A tap on the pop service's notification: shows the pop of the unit and opens its feed.
 */
public class PopNotificationReceiver extends BroadcastReceiver {
    private static final String ACTION_SHOW_POP_AND_OPEN_FEED = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED";
    private static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.EXTRA_UNIT_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_SHOW_POP_AND_OPEN_FEED.equals(intent.getAction())) {
            return;
        }
        try {
            // The unit id comes from the intent extra and is null when the extra is absent.
            new BuzzAdPop(context, intent.getStringExtra(EXTRA_UNIT_ID)).preloadAndShowFeed();
        } catch (IllegalStateException e) {
            // An IllegalStateException from building the pop or from preloadAndShowFeed is logged
            // rather than rethrown; other exceptions still propagate.
            BuzzLog.e("PopNotificationReceiver", e);
        }
    }
}
