package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Stand-in for the pop module's article preview bubble (the stand-in service sends none).
 */
public abstract class PopArticleMessageView extends PopMessageView {

    protected PopArticleMessageView(Context context) {
        super(context);
    }
}
