package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for Facebook Audience Network (not served): the view a native ad's image, video or icon shows in. */
public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
