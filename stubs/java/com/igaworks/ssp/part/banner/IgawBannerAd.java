package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for IGAWorks SSP's banner ad view (the SDK is served by no registry). Minimal: other
 * areas add the members they call.
 */
public class IgawBannerAd extends FrameLayout {
    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
