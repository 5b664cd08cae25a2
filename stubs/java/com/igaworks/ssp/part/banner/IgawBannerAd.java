/*
 * Imitates the banner view offline: loadAd goes through IgawSSP.answer and either shows an orange
 * test label sized 320x50 or 300x250 dp or reports no fill; the setters with empty bodies and the
 * lifecycle calls do nothing.
 */
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

/**
 * Stand-in for IGAWorks SSP's banner ad view (the SDK is served by no registry): a request fills the
 * view with a test banner of its size, or ends in "no fill" (see IgawSSP).
 */
public class IgawBannerAd extends FrameLayout {
    private IBannerEventCallbackListener listener;
    private String placementId;
    private AdSize adSize = AdSize.BANNER_320x50;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoBgColor(boolean auto) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String appKey) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAnimType(BannerAnimType animType) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    /** The network that filled the last ad; 0 while none did. */
    public int getCurrentNetwork() {
        return 0;
    }

    public void loadAd() {
        IgawSSP.answer(placementId, () -> {
            if (listener == null) return;
            float density = getResources().getDisplayMetrics().density;
            boolean large = adSize == AdSize.BANNER_300x250;
            TextView banner = new TextView(getContext());
            banner.setText("SSP test banner " + placementId);
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(0xFFE65100);
            removeAllViews();
            addView(banner, new LayoutParams((int) ((large ? 300 : 320) * density), (int) ((large ? 250 : 50) * density)));
            listener.OnBannerAdReceiveSuccess();
        }, code -> {
            if (listener != null) listener.OnBannerAdReceiveFailed(code);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void stopAd() {
    }
}
