package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the pop module's bottom utility area of the pop feed: empty unless a host subclass
 * fills it.
 */
public class PopUtilityLayoutHandler {
    protected final Context context;

    public PopUtilityLayoutHandler(Context context) {
        this.context = context;
    }

    public void onLayoutCreated(ViewGroup parent) {
    }
}
