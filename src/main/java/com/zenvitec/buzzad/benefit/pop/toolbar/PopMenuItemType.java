package com.zenvitec.buzzad.benefit.pop.toolbar;

/**
 * Menu items of the pop toolbar that can show a notification dot.
 */
public enum PopMenuItemType {
    /**
     * Each constant names one toolbar item whose dot setNotificationDotVisibility can switch.
     */
    Potto,
    Pedometer
}
