package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Cauly SDK's native ad requester (not served). requestAdData answers later on the
 * main thread, as the network would: the requested number of test ads (title, description, icon,
 * image, link), or error 200 (no fill) when the system property ads.nofill names "cauly".
 * Impressions are not reported anywhere; nothing is paid or granted.
 */
public class CaulyCustomAd extends View {
    private CaulyAdInfo adInfo;
    private CaulyCustomAdListener listener;
    private List<HashMap<String, Object>> ads;

    public CaulyCustomAd(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public void requestAdData(int adType, final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (System.getProperty("ads.nofill", "").contains("cauly")) {
                    listener.onFailedAd(200, "No fill");
                    return;
                }
                ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    HashMap<String, Object> ad = new HashMap<>();
                    ad.put("id", adInfo.appCode + "-" + i);
                    ad.put("title", "Cauly test ad " + i);
                    ad.put("description", "A native test ad of " + adInfo.appCode);
                    ad.put("icon", "https://ad.cauly.test/" + adInfo.appCode + "/icon" + i + ".png");
                    ad.put("image", "https://ad.cauly.test/" + adInfo.appCode + "/image" + i + ".png");
                    ad.put("linkUrl", "https://ad.cauly.test/" + adInfo.appCode + "/landing" + i);
                    ad.put("ad_charge_type", "1");
                    ads.add(ad);
                }
                listener.onLoadedAd(true);
            }
        });
    }

    public List<HashMap<String, Object>> getAdsList() {
        return ads;
    }

    public void sendImpressInform(String id) {
    }
}
