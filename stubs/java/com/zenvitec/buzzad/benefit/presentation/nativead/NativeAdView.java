package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's native ad view: an ad shown on screen counts as impressed, a tap
 * on one of its clickable views as clicked. The stand-in ads have no landing page and no reward.
 */
public class NativeAdView extends FrameLayout {
    private final List<OnNativeAdEventListener> listeners = new ArrayList<>();
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (isAttachedToWindow()) {
            impress();
        }
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setClickableViews(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) {
                    nativeAd.onClicked();
                    for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                        listener.onClicked(this, nativeAd);
                    }
                }
            });
        }
    }

    public void addOnNativeAdEventListener(OnNativeAdEventListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (nativeAd != null && !nativeAd.isImpressed()) {
            nativeAd.onImpressed();
            for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onImpressed(this, nativeAd);
            }
        }
    }

    public interface OnNativeAdEventListener {
        void onImpressed(NativeAdView view, NativeAd nativeAd);

        void onClicked(NativeAdView view, NativeAd nativeAd);

        void onRewardRequested(NativeAdView view, NativeAd nativeAd);

        void onRewarded(NativeAdView view, NativeAd nativeAd, RewardResult rewardResult);

        void onParticipated(NativeAdView view, NativeAd nativeAd);
    }
}
