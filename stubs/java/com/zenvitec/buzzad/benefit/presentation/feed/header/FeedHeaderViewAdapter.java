package com.zenvitec.buzzad.benefit.presentation.feed.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the feed's header contract: the host's header view, bound with the feed's total
 * reward.
 */
public interface FeedHeaderViewAdapter {
    View onCreateView(Context context, ViewGroup parent);

    void onBindView(View view, int reward);

    void onDestroyView();
}
