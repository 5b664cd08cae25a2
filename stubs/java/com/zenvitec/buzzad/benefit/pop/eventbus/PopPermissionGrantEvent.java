package com.zenvitec.buzzad.benefit.pop.eventbus;

/**
 * Stand-in for the pop module's event: the overlay permission was granted from the in-app pop.
 */
public class PopPermissionGrantEvent {
    private final boolean showFeed;

    public PopPermissionGrantEvent(boolean showFeed) {
        this.showFeed = showFeed;
    }

    public boolean getShowFeed() {
        return showFeed;
    }
}
