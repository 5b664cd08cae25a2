package com.mmc.man.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * Stand-in for AD MANPLUS's banner (the SDK is served by no registry). request answers later on the
 * given handler, as the network would: a plain test banner of the data's size in the banner parent
 * (a tap reports a "click" event), or "no fill" (status 204) for section 0 or when the system property
 * ads.nofill names "manplus". Nothing is paid or granted.
 */
public class AdManView {
    private final Context context;
    private ViewGroup parent;
    private AdData data;
    private AdListener listener;

    public AdManView(Context context) {
        this.context = context;
    }

    public static void init(Context context, Handler handler) {
    }

    public void addBannerView(ViewGroup parent) {
        this.parent = parent;
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void request(Handler handler) {
        handler.post(() -> {
            if (listener == null) return;
            if (data.getSection() == 0 || System.getProperty("ads.nofill", "").contains("manplus")) {
                listener.onAdFailCode(this, data.getId(), "banner", "204", "{}");
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            TextView banner = new TextView(context);
            banner.setText("MANPLUS test banner " + data.getSection());
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(0xFF00695C);
            banner.setOnClickListener(v -> {
                if (listener != null) listener.onAdEvent(this, data.getId(), "click", "200", "{}");
            });
            if (parent != null) parent.addView(banner, new ViewGroup.LayoutParams((int) (data.getWidth() * density), (int) (data.getHeight() * density)));
            listener.onAdSuccessCode(this, data.getId(), "banner", "200", "{}");
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
        if (parent != null) parent.removeAllViews();
    }
}
