package com.zenvitec.buzzad.benefit.presentation.feed.fab;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the feed's "turn the pop on" button handler: the button's text, and on a click the
 * command that the feed put on the button as its tag.
 */
public class DefaultOptInAndShowPopButtonHandler {

    public String getOptInAndShowPopButtonText(Context context) {
        return context.getString(com.zenvitec.buzzad.benefit.pop.R.string.bz_pop_opt_in_pop_button_text);
    }

    public void onOptInAndShowPopButtonClick(View view) {
        if (view.getTag() instanceof Runnable) {
            ((Runnable) view.getTag()).run();
        }
    }
}
