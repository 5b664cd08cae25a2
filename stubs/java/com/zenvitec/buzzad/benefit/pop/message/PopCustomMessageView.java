package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Stand-in for the pop module's custom preview bubble (the stand-in service sends none).
 */
public abstract class PopCustomMessageView extends PopMessageView {

    protected PopCustomMessageView(Context context) {
        super(context);
    }
}
