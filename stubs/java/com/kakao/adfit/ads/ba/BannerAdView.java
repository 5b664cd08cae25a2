package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.adfit.ads.AdListener;

/**
 * Stand-in for Kakao AdFit's BannerAdView. It answers like the ad network would, later on the main
 * thread: a banner with a client id loads (a plain label marks it), one without fails with 302
 * (no fill). A click on a loaded banner is reported to the listener.
 */
public class BannerAdView extends FrameLayout {
    private AdListener adListener;
    private String clientId;
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setTestMode(boolean testMode) {
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adListener == null || paused) {
                return;
            }
            if (TextUtils.isEmpty(clientId)) {
                adListener.onAdFailed(302);
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("AdFit " + clientId);
            addView(label);
            setOnClickListener(v -> adListener.onAdClicked());
            adListener.onAdLoaded();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        removeAllViews();
    }
}
