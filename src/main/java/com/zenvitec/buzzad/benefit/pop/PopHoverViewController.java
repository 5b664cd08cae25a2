/*
 * The constructor subscribes to PopControlServiceShowPop at once, and each event replaces the
 * stored params and rebuilds the pop through showPop. showPop and countDown share one main-looper
 * Handler, so a rebuild or release first clears pending countdown steps. The icon and preview view
 * classes come from the unit's PopConfig and are created through newInstance. release belongs
 * last: it clears the handler, ends the subscription and removes the HoverView from the window.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.mattcarroll.hover.HoverView;
import io.reactivex.disposables.Disposable;

/**
 * Drives the floating pop of the control service: builds the unit's pop icon (with the preview
 * bubble when the params ask for it) into the HoverView, counts the preview down, and opens the
 * pop's feed on a tap or when the params ask for it. A running service gets new params through
 * the PopControlServiceShowPop event.
 */
class PopHoverViewController {
    private static final String TAG = "PopHoverViewController";

    private final Context context;
    private final String unitId;
    private final HoverView hoverView;
    /**
     * Bound to the main looper, so countdown steps run on the UI thread whichever thread called
     * showPop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Disposable showPopSubscription;
    private PopParams popParams;

    PopHoverViewController(Context context, String unitId, PopParams popParams, boolean inAppPop, HoverView hoverView) {
        this.context = context;
        this.unitId = unitId;
        this.popParams = popParams;
        this.hoverView = hoverView;
        // The subscription starts in the constructor, so events arrive as soon as the controller
        // exists; errors are only logged.
        this.showPopSubscription = RxBus.INSTANCE.register(PopControlServiceShowPop.class)
                .subscribe(event -> {
                    this.popParams = event.getPopParams();
                    showPop();
                }, throwable -> BuzzLog.e(TAG, throwable));
    }

    void showPop() {
        // Cancels the previous pop's countdown, so its pending steps do not touch views that are
        // being replaced.
        handler.removeCallbacksAndMessages(null);
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        // Missing params count as no reward, no preview and no feed opening.
        int totalReward = popParams != null ? popParams.getTotalReward() : 0;
        // The preview view is created only when the params ask for it.
        PopAdMessageView messageView = popParams != null && popParams.getPreviewVisibility()
                ? newInstance(popConfig.getPopAdMessageViewClass(), new Class<?>[]{Context.class}, context)
                : null;
        // The icon class needs a public (Context, String, PopMessageView) constructor; messageView
        // may be null here.
        PopMenu popMenu = newInstance(popConfig.getPopIconClass(),
                new Class<?>[]{Context.class, String.class, PopMessageView.class},
                context, unitId, messageView);
        popMenu.onPopStateChanged(totalReward > 0
                ? HoverViewInteractor.PopState.REWARD_READY
                : HoverViewInteractor.PopState.IDLE);
        // Section 0's tab view is the icon, so tapping it opens the feed.
        popMenu.getSection(0).getTabView().setOnClickListener(v -> openFeed());
        hoverView.setMenu(popMenu);
        hoverView.addToWindow();
        if (messageView != null) {
            // The countdown starts from the preview view's own duration.
            countDown(popMenu, messageView, totalReward, messageView.getDurationInSeconds());
        }
        // This runs after the icon is added, so the feed opens with the pop already in the window.
        if (popParams != null && popParams.getOpenFeed()) {
            openFeed();
        }
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        showPopSubscription.dispose();
        hoverView.removeFromWindow();
    }

    /**
     * Counts down once per second. With a duration of 3, it shows 3, then 2, 1 and 0 one second
     * apart, so four updates span three seconds. At 0 the preview is hidden and the icon switches
     * to REMOVE_PREVIEW. A remainSeconds of zero or less finishes at once.
     */
    private void countDown(PopMenu popMenu, PopAdMessageView messageView, int totalReward, int remainSeconds) {
        messageView.updateView(totalReward, remainSeconds);
        if (remainSeconds <= 0) {
            messageView.setVisibility(View.GONE);
            popMenu.onPopStateChanged(HoverViewInteractor.PopState.REMOVE_PREVIEW);
            return;
        }
        handler.postDelayed(() -> countDown(popMenu, messageView, totalReward, remainSeconds - 1), 1000L);
    }

    private void openFeed() {
        // NEW_TASK is set because the context need not be an activity, and Android requires this
        // flag to start an activity from a non-activity context.
        context.startActivity(new Intent(context, FeedBottomSheetActivity.class)
                .putExtra(FeedBottomSheetActivity.EXTRA_UNIT_ID, unitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Looks up a public constructor with exactly these parameter types. Any reflective failure,
     * including an exception thrown inside the constructor, becomes an IllegalStateException that
     * names the class.
     */
    private static <T> T newInstance(Class<T> type, Class<?>[] parameterTypes, Object... arguments) {
        try {
            return type.getConstructor(parameterTypes).newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
