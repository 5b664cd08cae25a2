package com.prilatec.sdk.adview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner slot of a mediation zone (setAdInfo): load tries the zone's networks in order
 * (AdViewGoogleAdMob, AdViewMobon) until one fills, shows that banner centred, and loads again every
 * interval (setInterval) while the slot is not paused. Tells its AdViewListener what happened.
 */
public class BaseAdView extends RelativeLayout {
    public final AdOption adOpt = new AdOption();
    public final ARPMLabel mArpmLabel = new ARPMLabel();

    /**
     * The handler is bound to the main looper, so timed reloads run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };
    private AdViewListener mListener;
    private String mZoneId;
    private int mInterval;
    private boolean mPaused;
    private List<AdEntry> mEntries = new ArrayList<>();
    /**
     * This is the position in mEntries. It is -1 until loadNext starts a pass.
     */
    private int mIndex;
    private AdViewGoogleAdMob mGoogleAdMob;
    private AdViewMobon mMobon;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdViewListener(AdViewListener listener) {
        mListener = listener;
    }

    public void setAdInfo(String zoneId) {
        mZoneId = zoneId;
    }

    /** Seconds between loads; 0 loads once. */
    public void setInterval(int sec) {
        mInterval = sec;
    }

    /** Drops the banner shown and starts the zone's waterfall from its first network. */
    public void load() {
        // Cancelling a pending reload first keeps a manual load and a timed one from overlapping.
        // The old adapters are destroyed before their views are removed.
        mHandler.removeCallbacks(mReload);
        destroyNetworks();
        removeAllViews();
        // The zone file is read again on every load, including each timed reload.
        mEntries = AdEntry.ofZone(getContext(), mZoneId);
        mIndex = -1;
        loadNext();
    }

    private void loadNext() {
        mIndex++;
        // An empty zone ends up here straight away. The failure still schedules the next reload.
        if (mIndex >= mEntries.size()) {
            LogUtil.write_Log("BaseAdView", "no network filled zone " + mZoneId);
            if (mListener != null) mListener.onFailedAd();
            reloadLater();
            return;
        }
        AdEntry entry = mEntries.get(mIndex);
        // Each adapter reports back through loadSuccess or loadFailed, and those move the
        // waterfall on.
        switch (entry.getNetcode()) {
            case "ce56da00-1a18-11e9-9ed2-02c31b446301":
                mGoogleAdMob = new AdViewGoogleAdMob();
                mGoogleAdMob.loadAdview(this, entry, null);
                break;
            case "259737b6-b23d-11e7-8214-02c31b446301":
                mMobon = new AdViewMobon();
                mMobon.loadAdview(this, entry, null);
                break;
            default:
                // a network this SDK has no adapter for
                loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), entry);
                break;
        }
    }

    private void destroyNetworks() {
        if (mGoogleAdMob != null) mGoogleAdMob.onDestroy();
        if (mMobon != null) mMobon.onDestroy();
        mGoogleAdMob = null;
        mMobon = null;
    }

    private void reloadLater() {
        mHandler.removeCallbacks(mReload);
        // Nothing is scheduled with an interval of 0 or while paused. For example, setInterval(30)
        // posts the reload 30000 ms later.
        if (mInterval > 0 && !mPaused) mHandler.postDelayed(mReload, mInterval * 1000L);
    }

    /** Lays a network's banner out in the middle of the slot. */
    public View setPlaceCenter(View view, AdEntry entry) {
        // WRAP_CONTENT keeps the banner at its own size, and CENTER_IN_PARENT places it in the
        // middle of the slot.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    public void loadSuccess(AdEntry entry) {
        LogUtil.write_Log(entry.getNetcode(), "filled zone " + mZoneId);
        if (mListener != null) mListener.onLoadAd();
        reloadLater();
    }

    /** The next network of the waterfall gets its turn. */
    public void loadFailed(String reason, AdEntry entry) {
        LogUtil.write_Log(entry.getNetcode(), "failed zone " + mZoneId + " : " + reason);
        // A network with no adapter fails within the same call, so a run of them is walked through
        // at once.
        loadNext();
    }

    public void loadClicked(AdEntry entry) {
        if (mListener != null) mListener.onClickAd();
    }

    public void loadClose() {
        LogUtil.write_Log("BaseAdView", "ad closed");
    }

    /** The activity the slot is shown in, which sizes an adaptive banner. */
    public Activity getCurrentActivity() {
        Context context = getContext();
        // This unwraps ContextWrappers until it reaches an Activity. The slot's context chain must
        // hold one, or the cast throws ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void onPause() {
        // The flag is set first, so a loadSuccess arriving while paused schedules nothing.
        mPaused = true;
        mHandler.removeCallbacks(mReload);
        if (mGoogleAdMob != null) mGoogleAdMob.onPause();
    }

    public void onResume() {
        mPaused = false;
        if (mGoogleAdMob != null) mGoogleAdMob.onResume();
        // Resuming waits a full interval before the next load. It does not reload at once.
        reloadLater();
    }
}
