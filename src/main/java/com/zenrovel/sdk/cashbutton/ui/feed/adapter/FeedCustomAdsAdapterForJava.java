package com.zenrovel.sdk.cashbutton.ui.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

/**
 * 광고 커스텀 Adapter
 */
public class FeedCustomAdsAdapterForJava extends AdsAdapter<AdsAdapter.NativeAdViewHolder> {

    /**
     * Reporting is handed to ZenviTecBenefitHelper with the holder's own context; the cast holds
     * only because onCreateViewHolder always builds the holder around a NativeAdView.
     */
    @Override
    public void onBindViewHolder(@NonNull AdsAdapter.NativeAdViewHolder holder, @NonNull NativeAd nativeAd) {

        // NativeAdView 전달 및 ZenviTecBenefitHelper 를 통해 리포팅 하도록 설정
        ZenviTecBenefitHelper.viewBind(holder.itemView.getContext(), (NativeAdView)holder.itemView, nativeAd, null);

    }

    /**
     * The custom row layout must have a NativeAdView as its root, or the cast below fails with
     * ClassCastException on every row.
     */
    @NonNull
    @Override
    public AdsAdapter.NativeAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // custom layout로 inflate 후 object 전달
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params resolve.
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.avtcb_ly_list_row_ad_native_layout, parent, false);
        return new AdsAdapter.NativeAdViewHolder(adView);
    }
}
