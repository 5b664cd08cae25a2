package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar of a feed screen, told of the feed's total reward.
 */
public interface FeedToolbarHolder {
    View getView(Activity activity, String unitId);

    void onTotalRewardUpdated(int totalReward);
}
