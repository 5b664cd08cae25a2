/*
 * Provides the icon slot of a native ad. init swaps in a transparent Facebook MediaView for one
 * network code and a plain ImageView stretched with FIT_XY for every other code, and the getters
 * expose whichever was built. Call init before reading the getter for the view you need.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

public class CustomNativeIconView extends RelativeLayout {

    private Context mContext;
    private MediaView facebookIconView;
    private ImageView iconView;

    public CustomNativeIconView(Context context){
        super(context);
        mContext = context;
    }
    public CustomNativeIconView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }
    public CustomNativeIconView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected void init(String networkCode){
        // Clear the old views and detach them so each init leaves only the new child in the holder.
        if(facebookIconView != null) facebookIconView.removeAllViews();
        if(iconView != null) iconView.setImageBitmap(null);
        removeAllViews();
        // Both dimensions match the parent, so the icon child takes exactly the size the holder
        // itself is given.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // A null networkCode throws a NullPointerException, because the String switch calls equals
        // on it.
        switch (networkCode){
            case "9868ea6b-5afd-11e7-8214-02c31b446301":
                facebookIconView = new MediaView(mContext);
                facebookIconView.setLayoutParams(params);
                facebookIconView.setBackgroundColor(Color.TRANSPARENT);
                addView(facebookIconView);
                break;

            // NativeCauly passes a code that matches no case, so it lands here and getIconView is
            // non-null afterwards.
            default:
                iconView = new ImageView(mContext);
                iconView.setLayoutParams(params);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(iconView);
                break;
        }
    }

    /**
     * Before any init this returns null; afterwards it returns the MediaView built by the most
     * recent Facebook-code init.
     */
    protected MediaView getFacebookIconView() {
        return facebookIconView;
    }

    protected ImageView getIconView() {
        return iconView;
    }
}
