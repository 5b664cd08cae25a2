/*
 * Fills an app's native template from the first network of a zone that delivers. load reads the
 * zone's entries from assets. Each try either hands the template views to NativeCauly or, for any
 * other network code, fails at once so that loadFailed moves on to the next entry. When every
 * entry has failed, only a log line is written.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad slot of a mediation zone (setAdInfo): load tries the zone's networks in order
 * (NativeCauly) until one fills the app's native template, the views given to setNativeAdViews.
 */
public class BaseNativeAd extends FrameLayout {
    public final AdOption adOpt = new AdOption();
    public final ARPMLabel mArpmLabel = new ARPMLabel();

    private String mZoneId;
    private CustomNativeAdLayout mAdLayout;
    private CustomNativeIconView mIconView;
    private TextView mTitleView;
    private TextView mBodyView;
    private CustomNativeImageView mImageView;
    private List<AdEntry> mEntries = new ArrayList<>();
    private int mIndex;
    private NativeCauly mCauly;

    public BaseNativeAd(Context context) {
        super(context);
    }

    public void setAdInfo(String zoneId) {
        mZoneId = zoneId;
    }

    public void setNativeAdViews(CustomNativeAdLayout adLayout, CustomNativeIconView iconView, TextView titleView,
                                 TextView bodyView, CustomNativeImageView imageView) {
        mAdLayout = adLayout;
        mIconView = iconView;
        mTitleView = titleView;
        mBodyView = bodyView;
        mImageView = imageView;
    }

    /**
     * Needs setNativeAdViews first, since every try calls mAdLayout.init. Starting at -1 makes the
     * first loadNext read entry 0; a zone with no entries logs its failure at once.
     */
    public void load() {
        mEntries = AdEntry.ofZone(getContext(), mZoneId);
        mIndex = -1;
        loadNext();
    }

    private void loadNext() {
        mIndex++;
        if (mIndex >= mEntries.size()) {
            LogUtil.write_Log("BaseNativeAd", "no network filled zone " + mZoneId);
            return;
        }
        AdEntry entry = mEntries.get(mIndex);
        // The layout is set up for each network before that network's try.
        mAdLayout.init(entry.getNetcode());
        if (entry.getNetcode().equals("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63")) {
            // One NativeCauly serves every try and every later load of this slot.
            if (mCauly == null) mCauly = new NativeCauly();
            mCauly.loadNativeAd(this, entry, mAdLayout, mIconView, mTitleView, mBodyView, mImageView, null);
        } else {
            // a network this SDK has no native adapter for
            loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
    }

    public void loadSuccess() {
        LogUtil.write_Log("BaseNativeAd", "filled zone " + mZoneId);
    }

    /** The next network of the waterfall gets its turn. */
    public void loadFailed(String reason) {
        LogUtil.write_Log("BaseNativeAd", "failed zone " + mZoneId + " : " + reason);
        // A zone that holds only unknown codes is walked through in this one call chain.
        loadNext();
    }

    public void onClicked(String networkCode) {
        LogUtil.write_Log(networkCode, "clicked");
    }
}
