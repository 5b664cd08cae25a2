/*
 * Builds a complete native ad card in code and exposes its parts for an ad loader to fill. init
 * discards the previous card and, inside a 300dp panel with the stored background color, lays out
 * a 200dp media view at the top, a 65dp icon below it, a title and body to the right of the icon,
 * and a call-to-action button under the icon; for one network code it also adds an AdChoices
 * container. For that code the media and icon are Facebook MediaViews, and for all other codes
 * they are ImageViews. The relative placement relies on the fixed view ids 1 to 6 set in init.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

public class CustomNativeTemplate extends RelativeLayout {

    private Context mContext;
    /**
     * Until setBgColor is called this is 0, which is a fully transparent color; it is read only
     * while init builds the panel, so it must be set beforehand.
     */
    private int bgColor;
    private MediaView facebookMediaView;
    private ImageView imageView;
    private MediaView facebookIconView;
    private ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaBtn;
    private RelativeLayout adChoiceView;
    /**
     * The single child added to this view; every ad part lives inside it.
     */
    private RelativeLayout tempLayout;


    public CustomNativeTemplate(Context context){
        super(context);
        mContext = context;
    }
    public CustomNativeTemplate(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }
    public CustomNativeTemplate(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected int getBgColor() {
        return bgColor;
    }

    protected void setBgColor(int color) {
        bgColor = color;
    }

    /**
     * Each call replaces the earlier panel and the earlier network's views with a fresh panel.
     */
    protected void init(String networkCode){
        // The media and icon fields are nulled because only one of each pair is rebuilt below.
        // Title, body and button are always replaced, so they need no reset.
        removeAllViews();
        facebookMediaView = null; imageView = null; facebookIconView = null; iconView = null; adChoiceView = null;
        tempLayout = new RelativeLayout(mContext);
        tempLayout.setBackgroundColor(getBgColor());
        // The dp value is converted to pixels and truncated: at a density of 2.0, 300dp becomes
        // 600px.
        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics())
        );

        tempLayout.setLayoutParams(tempParams);

        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
               (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics())
        );

        // The "HOUSE" branch and the default branch are identical; only the Facebook code builds a
        // MediaView.
        switch (networkCode){
            case "HOUSE":
                imageView = new ImageView(mContext);
                // The ids are set by hand because the BELOW and RIGHT_OF rules below point to
                // siblings by id, and RelativeLayout resolves them only among tempLayout's
                // children.
                imageView.setId(1);
                imageView.setLayoutParams(mediaParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mediaParams.addRule(RelativeLayout.ALIGN_TOP);
                tempLayout.addView(imageView);
                break;

            case "9868ea6b-5afd-11e7-8214-02c31b446301":
                facebookMediaView = new MediaView(mContext);
                facebookMediaView.setId(1);
                facebookMediaView.setLayoutParams(mediaParams);
                facebookMediaView.setBackgroundColor(Color.TRANSPARENT);
                mediaParams.addRule(RelativeLayout.ALIGN_TOP);
                tempLayout.addView(facebookMediaView);
                break;

            default:
                imageView = new ImageView(mContext);
                imageView.setId(1);
                imageView.setLayoutParams(mediaParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mediaParams.addRule(RelativeLayout.ALIGN_TOP);
                tempLayout.addView(imageView);
                break;
        }

        // Every branch of the switch above gives its media view id 1, so coverId always ends up 1;
        // the last fallback keeps it defined.
        int coverId;
        if(facebookMediaView != null) coverId = facebookMediaView.getId();
        else {
            if(imageView != null){
                coverId = imageView.getId();
            }
            else {
                coverId = 1;
            }
        }

        // The icon is a 65dp square; at a density of 3.0 each side is 195px.
        RelativeLayout.LayoutParams iconParams= new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics())
        );

        // Both branches below set id 2, so iconId is always 2.
        int iconId;
        switch (networkCode){
            case "9868ea6b-5afd-11e7-8214-02c31b446301":
                facebookIconView = new MediaView(mContext);
                facebookIconView.setId(2);
                // setMargins takes raw pixels, not dp, so these gaps look smaller on denser
                // screens.
                iconParams.setMargins(20,20,10,8);
                iconParams.addRule(RelativeLayout.BELOW, coverId);
                facebookIconView.setLayoutParams(iconParams);
                tempLayout.addView(facebookIconView);
                iconId = facebookIconView.getId();
                break;

            default:
                iconView = new ImageView(mContext);
                iconView.setId(2);
                iconParams.setMargins(20,20,10,8);
                iconParams.addRule(RelativeLayout.BELOW, coverId);
                iconView.setLayoutParams(iconParams);
                tempLayout.addView(iconView);
                iconId = iconView.getId();
                break;
        }


        titleView = new TextView(mContext);
        titleView.setId(3);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        titleView.setMaxLines(2);
        titleView.setTypeface(null, Typeface.BOLD);
        // The title fills the remaining width to the right of the icon and sits under the cover.
        RelativeLayout.LayoutParams titleParams= new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(10,20,20,3);
        titleParams.addRule(RelativeLayout.BELOW, coverId);
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        titleParams.addRule(RelativeLayout.ALIGN_BASELINE, iconId);

        titleView.setLayoutParams(titleParams);
        tempLayout.addView(titleView);

        bodyView = new TextView(mContext);
        bodyView.setId(4);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        bodyView.setMaxLines(2);
        RelativeLayout.LayoutParams subtitleParams= new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        subtitleParams.setMargins(10,2,20,4);
        // With at most two lines shown, the scrolling movement method lets longer body text scroll
        // inside the view instead of being cut off.
        bodyView.setMovementMethod(new ScrollingMovementMethod());
        subtitleParams.addRule(RelativeLayout.BELOW, titleView.getId());
        subtitleParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        bodyView.setLayoutParams(subtitleParams);
        tempLayout.addView(bodyView);


        ctaBtn = new Button(mContext);
        ctaBtn.setId(5);
        ctaBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        // Padding is removed so the label fits inside the 18dp button height; at a density of 2.0
        // that height is 36px.
        ctaBtn.setPadding(0,0,0,0);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams actionParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        actionParams.setMargins(20,4,20,6);
        // The button spans the full panel width directly under the icon, so it stays below the
        // title and body column.
        actionParams.addRule(RelativeLayout.BELOW, iconId);
        ctaBtn.setLayoutParams(actionParams);
        tempLayout.addView(ctaBtn);


        // The AdChoices container exists only for the Facebook code; for other networks
        // getAdChoiceView returns null.
        if(networkCode.equals("9868ea6b-5afd-11e7-8214-02c31b446301")){
            adChoiceView = new RelativeLayout(mContext);
            adChoiceView.setId(6);
            RelativeLayout.LayoutParams adChoiceParams= new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            adChoiceParams.setMargins(10,20,20,20);
            adChoiceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, bodyView.getId());
            adChoiceView.setLayoutParams(adChoiceParams);
            tempLayout.addView(adChoiceView);
        }


        // The panel is attached only after all of its children and rules are in place.
        addView(tempLayout);
    }


    /**
     * After init exactly one of getFacebookMediaView and getImageView is non-null, and the same
     * holds for the two icon getters; before the first init every getter returns null.
     */
    protected MediaView getFacebookMediaView() {
        return facebookMediaView;
    }
    protected ImageView getImageView() {
        return imageView;
    }

    protected MediaView getFacebookIconView() {
        return facebookIconView;
    }

    protected ImageView getIconView() {
        return iconView;
    }

    protected TextView getTitleView() {
        return titleView;
    }

    protected TextView getBodyView() {
        return bodyView;
    }

    protected Button getCtaBtn() {
        return ctaBtn;
    }

    protected RelativeLayout getAdChoiceView() {
        return adChoiceView;
    }


}
