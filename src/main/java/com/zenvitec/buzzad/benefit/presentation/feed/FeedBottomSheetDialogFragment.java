/*
 * Its view is only an empty frame with the feed container ID. Once that view exists, a new
 * FeedFragment receives the injected config and replaces whatever sits in the container.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import javax.inject.Inject;

/**
 * The feed of a unit in a bottom sheet dialog; the unit's feed component injects it before it is
 * shown.
 */
public class FeedBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Inject FeedConfig feedConfig;
    @Inject FeedEventTracker feedEventTracker;
    @Inject FeedViewModelFactory feedViewModelFactory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout feedContainer = new FrameLayout(requireContext());
        feedContainer.setId(R.id.bz_feed_container);
        return feedContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FeedFragment feedFragment = new FeedFragment();
        feedFragment.init(feedConfig);
        // replace rather than add means a feed fragment restored after recreation, which has no
        // config, is swapped out instead of left under the new one.
        getChildFragmentManager().beginTransaction().replace(R.id.bz_feed_container, feedFragment).commit();
    }
}
