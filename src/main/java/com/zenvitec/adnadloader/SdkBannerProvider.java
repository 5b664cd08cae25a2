package com.zenvitec.adnadloader;

import android.content.Context;

/**
 * Shows one ad network's banner in a host's views and passes the host's lifecycle on to it.
 */
public interface SdkBannerProvider {
    void bind(Context context, AdnBannerViewBinder viewBinder);

    /**
     * The host forwards its own onPause, onResume and onDestroy to these.
     */
    void onPause();

    void onResume();

    void onDestroy();
}
