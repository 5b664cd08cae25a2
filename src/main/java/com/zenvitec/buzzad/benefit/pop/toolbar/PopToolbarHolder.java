package com.zenvitec.buzzad.benefit.pop.toolbar;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

/**
 * Toolbar of the pop's feed: a feed toolbar whose menu items can show a notification dot.
 */
public interface PopToolbarHolder extends FeedToolbarHolder {
    /**
     * isVisible false hides the dot of the given menu item; true shows it.
     */
    void setNotificationDotVisibility(PopMenuItemType menuItemType, boolean isVisible);
}
