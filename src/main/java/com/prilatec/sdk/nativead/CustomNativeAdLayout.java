/*
 * Holds one network-specific wrapper view that native ad assets are placed into. init picks the
 * wrapper from a network code string and the getters hand it to the caller: one code gets a
 * Facebook NativeAdLayout, either of two other codes gets a UnifiedNativeAdView, and any other
 * code gets a plain FrameLayout. Only the field for the newly built wrapper is replaced; the other
 * two keep whatever they held before, already emptied and detached.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CustomNativeAdLayout extends FrameLayout {

    /**
     * The context is kept because the wrapper children are built later in init, not in the
     * constructors.
     */
    private Context mContext;
    private NativeAdLayout facebookLayout;
    private UnifiedNativeAdView admobLayout;
    private FrameLayout defaultLayout;

    public CustomNativeAdLayout(Context context){
        super(context);
        mContext = context;
    }
    public CustomNativeAdLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }
    public CustomNativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected void init(String networkCode){
        // The previous wrappers are cleared and detached, so each init leaves one wrapper in this
        // layout.
        if(facebookLayout != null) { facebookLayout.removeAllViews(); removeView(facebookLayout); }
        if(admobLayout != null) { admobLayout.removeAllViews(); removeView(admobLayout); }
        if(defaultLayout != null) { defaultLayout.removeAllViews(); removeView(defaultLayout); }

        // The width fills this layout and the height wraps the ad content; this one params object
        // goes to the single wrapper that the switch creates.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A switch on a String compares with equals, so a null networkCode throws a
        // NullPointerException here.
        switch (networkCode){
            case "9868ea6b-5afd-11e7-8214-02c31b446301":
                facebookLayout = new NativeAdLayout(mContext);
                facebookLayout.setLayoutParams(params);
                addView(facebookLayout);
                break;

            case "ce56da00-1a18-11e9-9ed2-02c31b446301":
            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e":
                admobLayout = new UnifiedNativeAdView(mContext);
                admobLayout.setLayoutParams(params);
                addView(admobLayout);
                break;

            // Any unrecognised code still gets a plain container, so the caller always has a
            // wrapper after init.
            default:
                defaultLayout = new FrameLayout(mContext);
                defaultLayout.setLayoutParams(params);
                addView(defaultLayout);
                break;

        }
    }

    /**
     * Each getter returns null until an init call has built a wrapper of that type.
     */
    public NativeAdLayout getFacebookLayout() {
        return facebookLayout;
    }
    public UnifiedNativeAdView getAdmobLayout() {
        return admobLayout;
    }
    public FrameLayout getDefaultLayout() {
        return defaultLayout;
    }
}
