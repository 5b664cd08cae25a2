package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for IGAWorks SSP's native ad view (the SDK is served by no registry). Minimal: other
 * areas add the members they call.
 */
public class IgawNativeAd extends FrameLayout {
    public IgawNativeAd(Context context) {
        super(context);
    }

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
