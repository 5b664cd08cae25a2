package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner view (not served). loadAd answers later on the main thread,
 * as the network would: it fills with a plain blue test banner, or reports no fill when the system
 * property ads.nofill names "admob" (e.g. -Dads.nofill=admob,mobon). Nothing is paid or granted.
 */
public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.getWidth() * density));
        setMinHeight((int) (adSize.getHeight() * density));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike Google Mobile Ads, which throws when the ad size or ad unit id is unset, this stub
     * loads anyway.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (System.getProperty("ads.nofill", "").contains("admob")) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                setText("AdMob test ad " + adUnitId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.WHITE);
                setBackgroundColor(0xFF1A5FD0);
                adListener.onAdLoaded();
            }
        });
    }

    /** The stand-in shows no page that could run, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
