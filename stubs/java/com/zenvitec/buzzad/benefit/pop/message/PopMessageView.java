package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the pop module's preview bubble shown beside the pop icon.
 */
public abstract class PopMessageView extends FrameLayout {

    protected PopMessageView(Context context) {
        super(context);
    }

    public abstract String getMessage();
}
