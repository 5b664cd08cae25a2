/*
 * Builds and loads a Google Mobile Ads banner for a BaseAdView and reports the banner's lifecycle
 * back to it. loadAdview stores the host view, the ad entry and the label entry in fields. It then
 * creates the AdMob view, picks a size from the entry's size string, applies a process-wide
 * request configuration and starts an asynchronous load. The listener later reads those same
 * fields. On success it centres the banner inside the host and reports success; on failure it maps
 * the error code to a no-fill or a generic failure log type.
 */
package com.prilatec.sdk.adview;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.Common;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class AdViewGoogleAdMob {
    /**
     * Replaced on every loadAdview call and null before the first one, so onPause, onResume and
     * onDestroy do nothing until a load has been attempted.
     */
    private com.google.android.gms.ads.AdView GoogleAdView = null;
    private AdEntry adEntry = null;
    private BaseAdView mAdview;
    private ARPMEntry mLabelEntry = null;

    /**
     * The callbacks read mAdview, adEntry and mLabelEntry at the moment they fire, so they always
     * report against whatever the most recent loadAdview call assigned.
     */
    private com.google.android.gms.ads.AdListener AdViewListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdLoaded() {
            // The banner is added to the host only after it has loaded, wrapped by setPlaceCenter
            // using the entry. The background is cleared to transparent before success is reported
            // and the label is placed over the banner.
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "banner AD loaded. getWidth = "+GoogleAdView.getAdSize().getWidth());
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "banner AD loaded. getHeight = "+GoogleAdView.getAdSize().getHeight());
            // Code to be executed when an ad finishes loading.
            mAdview.addView(mAdview.setPlaceCenter(GoogleAdView,adEntry));
            mAdview.setBackgroundColor(Color.TRANSPARENT);
            mAdview.loadSuccess(adEntry);

            mAdview.mArpmLabel.labelInBanner(mLabelEntry,mAdview , "ce56da00-1a18-11e9-9ed2-02c31b446301");
        }

        public void onAdFailedToLoad(int errorCode) {
            String errorMessage = "";
            // Codes outside the four listed cases leave errorMessage empty, so the log line still
            // carries the raw numeric code.
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorMessage = "Internal error ";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorMessage = "Invalid request ";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorMessage = "Network Error ";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorMessage = "No fill ";
                    break;
            }
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "onAdFailedToLoad : " + errorMessage + errorCode);

            if (mAdview != null) {
                // Only NO_FILL is reported as TYPE_NOFILL; internal, invalid-request, network and
                // unlisted codes all become TYPE_FAIL, which lets the host tell empty inventory
                // apart from a failed request.
                if(AdRequest.ERROR_CODE_NO_FILL == errorCode) {
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                }else {
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                }
            }
        }

        @Override
        public void onAdOpened() {
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "onAdOpened");
        }
        @Override
        public void onAdClosed() {
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "onAdClosed");
            if (mAdview != null) {
                mAdview.loadClose();
            }
        }

        // Leaving the application is the only signal here that is reported to the host as a click.
        public void onAdLeftApplication() {
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "onAdLeftApplication");
            if (mAdview != null) {
                mAdview.loadClicked(adEntry);
            }
        }
    };

    /**
     * The fields must be assigned before the load starts, because the listener callbacks depend on
     * them. The returned view is still loading. If setup throws, the failure has already been
     * reported, and the value returned may be a partly configured view, the previous call's view
     * or null.
     */
    public View loadAdview(BaseAdView adView, AdEntry entry , ARPMEntry labelEntry){
        this.mAdview = adView;
        this.adEntry = entry;
        this.mLabelEntry = labelEntry;

        try {
            GoogleAdView = new com.google.android.gms.ads.AdView(adView.getContext());
            GoogleAdView.setAdUnitId(entry.getAdcode());
            // "320x100" maps to LARGE_BANNER and "300x250" to MEDIUM_RECTANGLE; any other string
            // gets an adaptive width from getAdSize. A null size string throws here, and the catch
            // below reports it as TYPE_FAIL.
            if (entry.getbSize().equals("320x100")) {
                GoogleAdView.setAdSize(AdSize.LARGE_BANNER);
            } else if(entry.getbSize().equals("300x250")) {
                GoogleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else {
                GoogleAdView.setAdSize(getAdSize());
            }
            GoogleAdView.setAdListener(AdViewListener);
            // A fresh builder is used on each load, and MobileAds.setRequestConfiguration is
            // global to the process, so the test device and child-directed settings chosen here
            // apply to every later ad request.
            RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
            if (!Common.getGgTestDeviceid().isEmpty()) {
                 // Arrays.asList on a single String gives a one-element list, so exactly one test
                 // device id is registered.
                 List<String> testDeviceIds = Arrays.asList(Common.getGgTestDeviceid());
                builder.setTestDeviceIds(testDeviceIds);
            }

            if (mAdview.adOpt.isChildDirected()) {
                builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            }

            MobileAds.setRequestConfiguration(builder.build());

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad in the background.
            GoogleAdView.loadAd(adRequest);

        } catch(Exception e){
            // Any exception during setup is reported to the host directly as a generic failure,
            // because no listener callback will fire for a load that never started.
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "Exception loadAdview : " + e.getMessage());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }

        return GoogleAdView;
    }


    /**
     * These three forward the host's lifecycle to the banner; destroy is not followed by clearing
     * the field.
     */
    public void onPause() {
        if (GoogleAdView != null) {
            GoogleAdView.pause();
        }
    }
    public void onResume() {
        if (GoogleAdView != null) {
            GoogleAdView.resume();
        }
    }
    public void onDestroy() {
        if (GoogleAdView != null) {
            GoogleAdView.destroy();
        }
    }



    /**
     * Derives the adaptive banner width in dp. Example: a parent 1080 px wide at density 3.0 gives
     * 360 dp. With no parent, or a parent not yet laid out, the display width is used instead:
     * 1440 px at 3.5 is 411 dp, which is capped to 385.
     */
    private AdSize getAdSize() {
        // Determine the ad width from the parent view, falling back to the display width.
        Display display = mAdview.getCurrentActivity().getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        float adWidthPixels = 0;

        // The cast assumes the host's parent, when present, is a View.
        View tempView = (View)mAdview.getParent();

        if (tempView != null) {
            adWidthPixels = tempView.getWidth();
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "targetView widthPixels = "+adWidthPixels);
        }

        int adWidth = (int) (adWidthPixels / density);

        // A zero width means the parent gave no usable measurement, so the full display width is
        // used.
        if (adWidth == 0) {
            adWidthPixels = outMetrics.widthPixels;
            LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "display widthPixels = "+adWidthPixels);
            adWidth = (int) (adWidthPixels / density);
        }

        LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "getAdSize = "+adWidth);

        LogUtil.write_Log("ce56da00-1a18-11e9-9ed2-02c31b446301", "getAdSize density = "+density);

        // Get adaptive ad size and return for setting on the ad view.
        if(adWidth > 385) {
            // The width is clamped so that wide screens and tablets never request more than 385
            // dp.
            adWidth = 385;
        }

        // The size is anchored to the current orientation, so a rotation needs a new load to get a
        // matching height.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.mAdview.getCurrentActivity(), adWidth);
    }
}
