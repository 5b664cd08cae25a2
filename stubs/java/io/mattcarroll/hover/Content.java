package io.mattcarroll.hover;

import android.view.View;

/**
 * Stand-in for the Hover library's Content: what a section shows when its menu is opened.
 */
public interface Content {
    /**
     * Only getView, while Hover's Content also has isFullscreen, onShown and onHidden.
     */
    View getView();
}
