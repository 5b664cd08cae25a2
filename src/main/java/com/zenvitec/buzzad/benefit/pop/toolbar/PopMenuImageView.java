/*
 * Stacks two children in a frame. The first is a 40 dp square icon drawn from a resource and
 * tinted with the given color. The second is a red oval a quarter of that size in the top end
 * corner, which starts hidden. The show and hide methods toggle only that dot.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A toolbar menu icon, tinted, with a red dot in its corner that can be shown.
 */
public class PopMenuImageView extends FrameLayout {
    private final View notificationDot;

    public PopMenuImageView(Context context, int iconResId, int iconColor) {
        super(context);
        // The int cast truncates: at density 2.625 the icon is 105 px, and the dot is 105 / 4 = 26
        // px by integer division.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        icon.setColorFilter(iconColor);
        addView(icon, new LayoutParams(size, size));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        notificationDot = new View(context);
        notificationDot.setBackground(dot);
        notificationDot.setVisibility(GONE);
        addView(notificationDot, new LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
    }

    public void showNotificationDot() {
        notificationDot.setVisibility(VISIBLE);
    }

    public void hideNotificationDot() {
        notificationDot.setVisibility(GONE);
    }
}
