package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.mattcarroll.hover.Content;

/**
 * Content of the pop's hover section. The pop's feed opens in its own activity, so the section
 * holds an empty view.
 */
public class PopContent implements Content {
    private final View view;

    public PopContent(Context context) {
        // Created once, so getView returns the same empty FrameLayout on every call.
        view = new FrameLayout(context);
    }

    @Override
    public View getView() {
        return view;
    }
}
