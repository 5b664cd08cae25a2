/*
 * Provides the main image slot of a native ad. init discards the previous child and builds one of
 * three views: a plain ImageView for "HOUSE" or any unlisted code, a transparent Facebook
 * MediaView for one code, or a Google formats MediaView for two others. The ImageView takes its
 * scale type and adjust-bounds flag from fields set earlier through the two setters, so those
 * setters must be called before init to affect the next view. After init only the field of the
 * view just built is non-null.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

public class CustomNativeImageView extends RelativeLayout {

    private Context mContext;
    private MediaView facebookMediaView;
    private com.google.android.gms.ads.formats.MediaView googleMediaView;
    private ImageView imageView;
    /**
     * The scale type starts as FIT_XY and mAdjustViewBound starts as false; both are read only
     * when an ImageView is created in init.
     */
    ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
    boolean mAdjustViewBound;

    public CustomNativeImageView(Context context){
        super(context);
        mContext = context;
    }
    public CustomNativeImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;

    }
    public CustomNativeImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected void init(String networkCode){
        // Each old field is nulled after it is detached, so after init the getters for the two
        // kinds not built return null.
        if(facebookMediaView != null) {
            facebookMediaView.removeAllViews();
            removeView(facebookMediaView);
            facebookMediaView = null;
        }
        if(googleMediaView != null) {
            googleMediaView.removeAllViews();
            removeView(googleMediaView);
            googleMediaView = null;
        }
        // The ImageView is detached and dropped here, like the MediaViews, which are emptied
        // and detached above.
        if(imageView != null) {
            removeView(imageView);
            imageView = null;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // A null networkCode throws a NullPointerException, because the String switch calls equals
        // on it.
        switch (networkCode){
            // The "HOUSE" branch and the default branch build identical ImageViews.
            case "HOUSE":
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(mAdjustViewBound);
                imageView.setScaleType(mScaleType);
                addView(imageView);
                break;

            case "9868ea6b-5afd-11e7-8214-02c31b446301":
                facebookMediaView = new MediaView(mContext);
                facebookMediaView.setLayoutParams(params);
                facebookMediaView.setBackgroundColor(Color.TRANSPARENT);
                addView(facebookMediaView);
                break;

            case "ce56da00-1a18-11e9-9ed2-02c31b446301":
            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e":
                googleMediaView = new com.google.android.gms.ads.formats.MediaView(mContext);
                googleMediaView.setLayoutParams(params);
                addView(googleMediaView);
                break;

            // NativeCauly passes a code that matches none of the cases above, so it ends up here
            // and getImageView returns a non-null view.
            default:
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(mAdjustViewBound);
                imageView.setScaleType(mScaleType);
                addView(imageView);
                break;
        }
    }

    protected MediaView getFacebookMediaView() {
        return facebookMediaView;
    }
    protected com.google.android.gms.ads.formats.MediaView getGoogleMediaView() {
        return googleMediaView;
    }
    public ImageView getImageView() {
        return imageView;
    }


    /**
     * The new scale type applies only to the ImageView built by the next init; a view that already
     * exists keeps its current scale type.
     */
    public void setHouseImageViewScaleType(ImageView.ScaleType scaleType){
        mScaleType = scaleType;
    }

    /**
     * Sets this ImageView to adjust its bounds to preserve the aspect ratio of its drawable.
     *
     * @param adjustViewBounds Whether to adjust the bounds of this view
     * to preserve the original aspect ratio of the drawable.
     */
    public void setHouseImageAdjustViewBound(boolean adjustViewBounds){
        // Like the scale type, this flag is applied only when the next init creates an ImageView.
        mAdjustViewBound = adjustViewBounds;
    }
}
