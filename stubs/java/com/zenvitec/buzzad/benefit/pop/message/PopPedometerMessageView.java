package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Stand-in for the pop module's pedometer preview bubble (the stand-in service sends none).
 */
public abstract class PopPedometerMessageView extends PopMessageView {

    protected PopPedometerMessageView(Context context) {
        super(context);
    }
}
