/*
 * Supplies the default feed toolbar: getView builds a new FeedActivityToolbar titled from a string
 * resource and keeps it in a field, replacing any earlier one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.app.Activity;
import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * SDK에서 기본으로 제공하는 툴바를 사용합니다.
 */
public class DefaultFeedToolbarHolder implements FeedToolbarHolder {

    private FeedActivityToolbar toolbar;

    @Override
    public View getView(Activity activity, String appId) {
        toolbar = new FeedActivityToolbar(activity, appId);
        toolbar.setTitle(activity.getString(R.string.bz_feed_toolbar_title));

        return toolbar;
    }

    /**
     * Reward totals are ignored by this holder.
     */
    @Override
    public void onTotalRewardUpdated(int totalReward) {

    }
}
