package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Kakao AdFit's native ad view (only its class is looked up here).
 */
public class AdFitNativeAdView extends FrameLayout {
    public AdFitNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
