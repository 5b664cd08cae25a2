package com.zenvitec.buzzad.benefit.presentation.feed.fab;

import android.content.Context;

/**
 * Stand-in for the feed's contract of the command that turns the pop on from the feed.
 */
public interface OptInAndShowCommand {
    void execute(Context context, String feedUnitId);

    boolean isEnabled();
}
