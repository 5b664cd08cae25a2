/*
 * Serves Flutter's banner platform views. Each create inflates the widget layout, puts a new
 * BaseAdView inside it, points that slot at the zone id Dart passed as the creation argument and
 * starts its waterfall at once. The returned PlatformView hands Flutter the inflated layout, and
 * its dispose stops the slot's reloads and drops its banner.
 */
package com.prilatec.sdk.adview.flutterwidget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.sdk.R;
import com.prilatec.sdk.adview.BaseAdView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the views of Flutter's "BidmadBannerWidget": a banner slot of the zone that Dart gives as the
 * view's creation argument, inside the widget layout.
 */
public class FlutterBannerWidgetFactory extends PlatformViewFactory {
    /**
     * Inflates and hosts every slot, in place of the context that create receives.
     */
    private final Activity mActivity;

    public FlutterBannerWidgetFactory(Activity activity, BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        mActivity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        final View layout = LayoutInflater.from(mActivity).inflate(R.layout.flutter_banner_widget, null);
        final BaseAdView adView = new BaseAdView(mActivity);
        // A null argument becomes the zone id "null".
        adView.setAdInfo(String.valueOf(args));
        ((ViewGroup) layout.findViewById(R.id.flutterBannerWidgetLayout)).addView(adView);
        adView.load();
        return new PlatformView() {
            @Override
            public View getView() {
                return layout;
            }

            @Override
            public void dispose() {
                adView.onPause();
                adView.removeAllViews();
            }
        };
    }
}
