/*
 * Builds and binds the feed's ad rows: each row is a NativeAdView whose first child is a title
 * TextView, and that title is the only view made clickable.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

import java.util.Collections;

/**
 * The feed's ad rows: by default a native ad view with the ad's title; a host subclass draws its
 * own around a NativeAdView.
 */
public class AdsAdapter<VH extends AdsAdapter.NativeAdViewHolder> {

    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        NativeAdView view = new NativeAdView(parent.getContext());
        view.addView(new TextView(parent.getContext()));
        // Unchecked: the holder built here is a plain NativeAdViewHolder whatever VH is.
        return (VH) new NativeAdViewHolder(view);
    }

    public void onBindViewHolder(VH holder, NativeAd nativeAd) {
        NativeAdView view = (NativeAdView) holder.itemView;
        // Relies on the TextView that onCreateViewHolder adds as child 0, so a subclass that
        // changes the layout must change this binding too.
        TextView title = (TextView) view.getChildAt(0);
        title.setText(nativeAd.getAd().getTitle());
        view.setNativeAd(nativeAd);
        view.setClickableViews(Collections.singletonList(title));
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(NativeAdView nativeAdView) {
            super(nativeAdView);
        }
    }
}
