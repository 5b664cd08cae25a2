package com.mobon.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mobon.sdk.callback.iMobonBannerCallback;

/**
 * Stand-in for the Mobon SDK's banner (not served). loadAd answers later on the main thread, as the
 * network would: a plain green test banner of the type's size ("BANNER_320x50"), or "No fill" when
 * the system property ads.nofill names "mobon". Nothing is paid or granted.
 */
public class RectBannerView extends TextView {
    private String unitId;
    private iMobonBannerCallback callback;

    public RectBannerView(Context context, String bannerType) {
        super(context);
        String[] size = bannerType.replace("BANNER_", "").split("x");
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (Integer.parseInt(size[0]) * density));
        setMinHeight((int) (Integer.parseInt(size[1]) * density));
    }

    public RectBannerView setBannerUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setAdListener(iMobonBannerCallback callback) {
        this.callback = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (System.getProperty("ads.nofill", "").contains("mobon")) {
                    callback.onLoadedAdInfo(false, "No fill");
                    return;
                }
                setText("Mobon test ad " + unitId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.WHITE);
                setBackgroundColor(0xFF1E8C3A);
                callback.onLoadedAdInfo(true, "");
            }
        });
    }

    public void destroyAd() {
        callback = null;
    }
}
