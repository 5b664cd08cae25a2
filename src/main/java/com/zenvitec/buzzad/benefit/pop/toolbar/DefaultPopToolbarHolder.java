/*
 * Builds the default pop toolbar and connects its right-hand menu buttons to navigation and event
 * tracking. getView creates a new PopToolbar and adds the pedometer, potto and inquiry buttons in
 * that order. The first two are added only when their visibility flags were set beforehand. The
 * pedometer and potto button views are kept in fields so setNotificationDotVisibility can toggle
 * their dots later. Their click handlers log a FEED_CLICK event through the optional tracker, then
 * open the screen through the shared PopNavigator with the current event session.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.lib.BuzzLog;

public class DefaultPopToolbarHolder implements PopToolbarHolder {

    /**
     * This is null until getView runs, and each add…MenuItemView method throws
     * IllegalStateException while it is null. A subclass that overrides getView without setting it
     * must not call those methods.
     */
    protected PopToolbar toolbar;

    /**
     * Stays null when the pedometer button was skipped, which makes setNotificationDotVisibility
     * ignore the Pedometer type.
     */
    private PopMenuImageView pedometerMenuItem;
    /**
     * shouldShowPedometer reads this when getView runs, so changing it afterwards neither adds nor
     * removes a button that already exists.
     */
    private boolean pedometerVisible;

    private PopMenuImageView pottoMenuItem;
    private boolean pottoVisible;

    private PopEventTracker eventTracker;
    private PopEventSession eventSession;

    private PopNavigator navigator;

    public DefaultPopToolbarHolder() {
        navigator = new PopNavigator();
    }

    @Override
    public View getView(Activity activity, String unitId) {
        this.toolbar = new PopToolbar(activity);
        this.toolbar.setTitle("Newsfeed");
        this.toolbar.setBackgroundColor(Color.WHITE);
        addPedometerMenuItemView(activity);
        addPottoMenuItemView(activity, unitId);
        // Added last, so it is appended after the pedometer and potto buttons whenever those are
        // shown.
        addInquiryMenuItemView(activity, unitId);
        return toolbar;
    }

    protected void addInquiryMenuItemView(final Activity activity, final String unitId) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        }

        // The inquiry button is always added and is not kept in a field, so it can never show a
        // notification dot.
        PopMenuImageView inquiryMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Inquiry, activity);
        inquiryMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInquiry(activity, unitId);
            }
        });
        toolbar.addRightMenuButton(inquiryMenuItem);
    }

    protected void addPedometerMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }

        // Returning here leaves pedometerMenuItem unchanged.
        if (!shouldShowPedometer()) {
            BuzzLog.i("DefaultPopToolbarHolder", "Pedometer menu item is not visible");
            return;
        }
        pedometerMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Pedometer, activity);
        pedometerMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPedometer(activity);
            }
        });
        toolbar.addRightMenuButton(pedometerMenuItem);
    }

    protected void addPottoMenuItemView(final Activity activity, final String unitId) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }

        if (!shouldShowPotto()) {
            BuzzLog.i("DefaultPopToolbarHolder", "Potto menu item is not visible");
            return;
        }
        pottoMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Potto, activity);
        pottoMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPotto(activity, unitId);
            }
        });
        toolbar.addRightMenuButton(pottoMenuItem);
    }

    @Override
    public void setNotificationDotVisibility(PopMenuItemType menuItemType, boolean isVisible) {
        // Only Potto and Pedometer map to a stored view. Any other type, or a button that was
        // never built, leaves this null, so the call only logs.
        PopMenuImageView menuItemView = null;
        if (menuItemType == PopMenuItemType.Potto) {
            menuItemView = pottoMenuItem;
        } else if (menuItemType == PopMenuItemType.Pedometer) {
            menuItemView = pedometerMenuItem;
        }
        if (menuItemView == null) {
            BuzzLog.i("DefaultPopToolbarHolder", "NotificationDot only works with PopMenuItemView");
            return;
        }

        if (isVisible) {
            menuItemView.showNotificationDot();
        } else {
            menuItemView.hideNotificationDot();
        }
    }

    /**
     * Does nothing in this class; a subclass can override it.
     */
    @Override
    public void onTotalRewardUpdated(int amount) {
    }

    public void setPopEventSession(PopEventSession session) {
        this.eventSession = session;
    }

    public void setPopEventTracker(PopEventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void setShouldShowPedometer(boolean shouldShowPedometer) {
        this.pedometerVisible = shouldShowPedometer;
    }

    public void setShouldShowPotto(boolean shouldShowPotto) {
        this.pottoVisible = shouldShowPotto;
    }

    /**
     * These protected hooks let a subclass decide visibility by overriding them instead of using
     * the setters.
     */
    protected boolean shouldShowPedometer() {
        return pedometerVisible;
    }

    protected boolean shouldShowPotto() {
        return pottoVisible;
    }

    public void showInquiry(Context context, String unitId) {
        navigator.launchInquiry(context, unitId);
    }

    public void showPedometer(Activity activity) {
        // Tracking is optional, so the click still navigates without a tracker. eventSession is
        // passed on as it is, which is null unless setPopEventSession was called.
        if (eventTracker != null) {
            eventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.PEDOMETER,
                    eventTracker.buildSessionAttributeMap(eventSession));
        }
        navigator.launchPedometer(activity, eventSession);
    }

    /**
     * Follows the same steps as showPedometer and also forwards unitId to the navigator.
     */
    public void showPotto(Activity activity, String unitId) {
        if (eventTracker != null) {
            eventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.POTTO,
                    eventTracker.buildSessionAttributeMap(eventSession));
        }
        navigator.launchPotto(activity, unitId, eventSession);
    }
}
