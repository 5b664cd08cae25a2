package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Stand-in for the pop module's ad preview bubble: a host subclass draws it; this base shows
 * nothing and lasts three seconds.
 */
public class PopAdMessageView extends PopMessageView {

    public PopAdMessageView(Context context) {
        super(context);
    }

    @Override
    public String getMessage() {
        return "";
    }

    public int getDurationInSeconds() {
        return 3;
    }

    public void updateView(int reward, int remainSeconds) {
    }
}
