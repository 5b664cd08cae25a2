/*
 * Places a pop icon into a container the caller supplies and keeps a reference to it, so that hide
 * can take it out again.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;

/**
 * Shows the pop icon inside a view of the app instead of over other apps, and hides it again.
 */
public class BuzzAdInAppPopUseCase {
    private final String unitId;
    private View popView;

    public BuzzAdInAppPopUseCase(String unitId) {
        this.unitId = unitId;
    }

    public void show(Activity activity, PopParams popParams, ViewGroup container) {
        // Removes any icon left from an earlier show first, so repeated calls leave at most one
        // icon from this use case attached.
        hide();
        PopMenu popMenu = new PopMenu(activity, unitId, null);
        // A positive total reward shows the reward-ready state, and zero or less stays idle; for
        // example, 0 gives IDLE.
        popMenu.onPopStateChanged(popParams.getTotalReward() > 0
                ? HoverViewInteractor.PopState.REWARD_READY
                : HoverViewInteractor.PopState.IDLE);
        popView = popMenu.getSection(0).getTabView();
        container.addView(popView);
    }

    public void hide() {
        // The reference is cleared even when the view has no ViewGroup parent, so a second hide
        // does nothing.
        if (popView != null && popView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }
        popView = null;
    }
}
