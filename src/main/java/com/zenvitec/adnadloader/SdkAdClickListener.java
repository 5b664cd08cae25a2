package com.zenvitec.adnadloader;

import android.view.View;

/**
 * Hears a click on an ad network's ad.
 */
public interface SdkAdClickListener {
    /**
     * The clicked view is passed in, so one listener can serve several ads.
     */
    void onAdClicked(View view);
}
