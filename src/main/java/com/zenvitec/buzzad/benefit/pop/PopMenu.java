/*
 * Gives the hover library a one-section menu for a single Pop unit, whose tab is a round button
 * and whose content is a PopContent paired with the given message view. As the pop's state
 * changes, the button icon switches to the one the unit's PopConfig names for that state, and both
 * icon and state are kept for the getters.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.mattcarroll.hover.HoverMenu;

import java.util.Collections;
import java.util.List;

public class PopMenu extends HoverMenu implements HoverViewInteractor.OnPopEventListener {
    /**
     * Looked up once at construction, so icons chosen later come from this config object.
     */
    protected final PopConfig popConfig;
    protected final Section section;
    /**
     * Null until the first onPopStateChanged call, like popState.
     */
    protected Integer currentIconRes;
    protected HoverViewInteractor.PopState popState;

    public PopMenu(Context context, String unitId, PopMessageView popMessageView) {
        popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        section = new Section(
                new SectionId("pop_section"),
                createPopButton(context),
                new PopContent(context),
                popMessageView);
    }

    /**
     * From Lollipop on, a FloatingActionButton is used, which needs an AppCompat theme (hence the
     * wrapper), and elevation is set. Older versions get a plain ImageButton that stretches the
     * icon with FIT_XY instead of centring it.
     */
    private ImageButton createPopButton(Context context) {
        ImageButton button;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat);
            button = new FloatingActionButton(contextThemeWrapper);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setElevation(context.getResources().getDimensionPixelSize(R.dimen.bz_pop_elevation));
        } else {
            button = new ImageButton(context);
            button.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return button;
    }

    public Integer getCurrentIconRes() {
        return currentIconRes;
    }


    public HoverViewInteractor.PopState getPopState() {
        return popState;
    }

    @Override
    public String getId() {
        return "pop_menu";
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * With a single section, both lookups ignore their argument and return it.
     */
    @Override
    public Section getSection(int i) {
        return section;
    }

    @Override
    public Section getSection(SectionId sectionId) {
        return section;
    }

    @Override
    public List<Section> getSections() {
        return Collections.singletonList(section);
    }

    /**
     * REMOVE_PREVIEW and REWARD_READY have their own icons, and every other state uses the default
     * icon; the tab view is the button made by createPopButton.
     */
    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState) {
        ImageButton imageButton = section.getTabView();

        switch (popState) {
            case REMOVE_PREVIEW: {
                imageButton.setImageResource(popConfig.getRemovePreviewIconResId());
                currentIconRes = popConfig.getRemovePreviewIconResId();
                break;
            }
            case REWARD_READY: {
                imageButton.setImageResource(popConfig.getRewardReadyIconResId());
                currentIconRes = popConfig.getRewardReadyIconResId();
                break;
            }
            default: {
                imageButton.setImageResource(popConfig.getIconResId());
                currentIconRes = popConfig.getIconResId();
                break;
            }
        }

        // Stored after the icon is set, so getPopState and getCurrentIconRes agree once this
        // returns.
        this.popState = popState;
    }
}
