package com.zenvitec.buzzad.benefit.pop.popmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageButton;

import com.zenvitec.buzzad.benefit.pop.PopMenu;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;

/**
 * Stand-in for the pop module's pop icon with a look of its own: the icon, background and tint of
 * getProgressPopIconConfig, whatever the pop state (the progress ring is not drawn).
 */
public class ProgressPopIcon extends PopMenu {
    private final Context context;

    public ProgressPopIcon(Context context, String unitId, PopMessageView popMessageView) {
        super(context, unitId, popMessageView);
        this.context = context;
    }

    public ProgressPopIconConfig getProgressPopIconConfig(Context context) {
        return new ProgressPopIconConfig.Builder(context).defaultIconResId(popConfig.getIconResId()).build();
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState) {
        super.onPopStateChanged(popState);
        ProgressPopIconConfig config = getProgressPopIconConfig(context);
        ImageButton button = section.getTabView();
        button.setImageResource(config.getDefaultIconResId());
        button.setBackgroundTintList(ColorStateList.valueOf(config.getBackgroundColor()));
        button.setImageTintList(ColorStateList.valueOf(config.getDefaultIconTintColor()));
        currentIconRes = config.getDefaultIconResId();
    }
}
