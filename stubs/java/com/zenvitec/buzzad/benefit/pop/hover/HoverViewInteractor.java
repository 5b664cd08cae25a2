package com.zenvitec.buzzad.benefit.pop.hover;

/**
 * Stand-in for the pop module's hover states: the pop icon follows them.
 */
public interface HoverViewInteractor {

    interface OnPopEventListener {
        void onPopStateChanged(PopState popState);
    }

    enum PopState {
        IDLE,
        REMOVE_PREVIEW,
        REWARD_READY
    }
}
