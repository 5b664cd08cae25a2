package io.mattcarroll.hover;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.mattcarroll.hover.window.WindowViewController;

/**
 * Stand-in for the Hover library's HoverView: a window docked at one side of the screen that
 * shows the first section's tab button with its preview beside it.
 */
public class HoverView extends FrameLayout {
    private final WindowViewController windowViewController;
    private final SideDock.SidePosition sidePosition;
    private boolean addedToWindow;

    private HoverView(Context context, WindowViewController windowViewController, SideDock.SidePosition sidePosition) {
        super(context);
        this.windowViewController = windowViewController;
        this.sidePosition = sidePosition;
    }

    public static HoverView createForWindow(Context context, WindowViewController windowViewController, SideDock.SidePosition sidePosition) {
        return new HoverView(context, windowViewController, sidePosition);
    }

    /**
     * Unlike the Hover library, whose collapsed tab can be dragged, re-docks to a side and expands
     * on tap into all section tabs and the selected content, this stub lays out a fixed row and
     * never shows content.
     */
    public void setMenu(HoverMenu menu) {
        removeAllViews();
        HoverMenu.Section section = menu.getSection(0);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        View preview = section.getPreviewView();
        boolean right = sidePosition.getSide() == SideDock.SidePosition.RIGHT;
        if (preview != null && right) {
            row.addView(detach(preview));
        }
        row.addView(detach(section.getTabView()));
        if (preview != null && !right) {
            row.addView(detach(preview));
        }
        addView(row);
    }

    public void addToWindow() {
        if (!addedToWindow) {
            int gravity = Gravity.TOP | (sidePosition.getSide() == SideDock.SidePosition.RIGHT ? Gravity.END : Gravity.START);
            int y = (int) (getResources().getDisplayMetrics().heightPixels * sidePosition.getVerticalDockPositionPercentage());
            windowViewController.addView(this, gravity, y);
            addedToWindow = true;
        }
    }

    public void removeFromWindow() {
        if (addedToWindow) {
            windowViewController.removeView(this);
            addedToWindow = false;
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
