/*
 * A FrameLayout toolbar. It inflates a fixed layout, then inflates a left part holding the icon
 * and title, and a right menu container, into placeholder groups found in that layout. After
 * construction, setTitle and setIconResource change the left part, and addRightMenuButton appends
 * PopMenuImageView buttons to the right container. The buildDefaultMenuItemView overloads pick an
 * icon and color by MenuItemKind. All of them end in buildPopMenuItemView, which creates the view
 * without adding it anywhere.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.pop.R;

public class PopToolbar extends FrameLayout {
    private TextView titleView;
    private ImageView iconImage;
    private ViewGroup leftView;
    private ViewGroup rightMenuView;

    /**
     * Package-private, so only code in this package can ask for a button by kind.
     */
    enum MenuItemKind {
        Inquiry,
        Potto,
        Pedometer
    }

    public PopToolbar(Context context) {
        // Delegates to the two-argument constructor, so it inflates and initialises the same
        // parts.
        this(context, null);
    }

    public PopToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bz_view_pop_toolbar_default, this);
        initLeftLayout(context);
        initRightLayout(context);
    }

    /**
     * This constructor inflates the default layout like the two-argument one, so titleView, iconImage
     * and rightMenuView are set before setTitle or addRightMenuButton are used.
     */
    public PopToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.bz_view_pop_toolbar_default, this);
        initLeftLayout(context);
        initRightLayout(context);
    }

    private void initLeftLayout(final Context context) {
        final ViewGroup toolbarLayout = findViewById(R.id.toolbarLeftLayout);

        // Inflated with no parent and then added, which is why the icon and title are looked up
        // through toolbarLayout only after the add.
        leftView = (ViewGroup) FrameLayout.inflate(context, R.layout.bz_view_pop_toolbar_default_left, null);
        toolbarLayout.addView(leftView);

        this.iconImage = toolbarLayout.findViewById(R.id.imageIcon);
        this.titleView = toolbarLayout.findViewById(R.id.textTitle);
    }

    private void initRightLayout(final Context context) {
        final ViewGroup toolbarLayout = findViewById(R.id.toolbarRightMenuLayout);

        // The inflated group is kept in rightMenuView. addRightMenuButton adds into this group,
        // not into the placeholder.
        rightMenuView = (ViewGroup) FrameLayout.inflate(context, R.layout.benefit_pop_default_toolbar_menu, null);
        toolbarLayout.addView(rightMenuView);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public void setIconResource(final int resourceId) {
        iconImage.setImageResource(resourceId);
    }

    public void addRightMenuButton(PopMenuImageView menuItemView) {
        // Buttons are appended in the order of the calls.
        this.rightMenuView.addView(menuItemView);
    }

    public PopMenuImageView buildDefaultMenuItemView(MenuItemKind menuItemKind, Context context) {
        if (menuItemKind == MenuItemKind.Potto) {
            // Potto and Pedometer share the bzv_status_best color. Every other kind, Inquiry
            // included, falls through to the question icon with the light gray color.
            return buildDefaultMenuItemView(context, R.drawable.benefit_pop_ic_potto_ball, context.getResources().getColor(R.color.bzv_status_best));
        }
        if (menuItemKind == MenuItemKind.Pedometer) {
            return buildDefaultMenuItemView(context, R.drawable.benefit_pop_ic_pedometer_footprint, context.getResources().getColor(R.color.bzv_status_best));
        }
        return buildDefaultMenuItemView(context, R.drawable.bzv_ic_circle_question, context.getResources().getColor(R.color.bzv_gray_light));
    }

    /**
     * The color here and in buildPopMenuItemView(Context, int) is a color value, as is the color the
     * Kind overload resolves from its color resources.
     */
    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId) {
        return buildDefaultMenuItemView(context, iconResId, Color.WHITE);
    }

    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId, int iconColor) {
        return buildPopMenuItemView(context, iconResId, iconColor);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId) {
        // Both overloads without a color argument default to Color.WHITE.
        return buildPopMenuItemView(context, iconResId, Color.WHITE);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId, int iconColor) {
        return new PopMenuImageView(context, iconResId, iconColor);
    }
}
