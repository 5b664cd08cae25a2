package com.zenvitec.buzzad.benefit.pop.application;

import com.zenvitec.buzzad.benefit.pop.di.PopComponent;

/**
 * Holds the pop component of the app's pop unit once the SDK has set the pop up.
 */
public final class BuzzAdPopInternal {
    private static PopComponent component;

    private BuzzAdPopInternal() {
    }

    public static PopComponent getComponent() {
        // Null until setComponent has run; each later call replaces the held component.
        return component;
    }

    public static void setComponent(PopComponent popComponent) {
        component = popComponent;
    }
}
