package com.five_corp.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Five ad network's banner layout (only its class is looked up here).
 */
public class FiveAdCustomLayout extends FrameLayout {
    public FiveAdCustomLayout(Context context) {
        super(context);
    }
}
