package com.fsn.cauly;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the Cauly SDK's image loader (not served): the stand-in's ad images are not fetched;
 * each URL shows as one solid colour of its own.
 */
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setImageBitmap(String url, ImageView view) {
        view.setImageDrawable(new ColorDrawable(0xFF000000 | url.hashCode()));
    }
}
