package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;

/**
 * Stand-in for the ad service SDK's push component.
 */
public interface PushComponent {
    void inject(BuzzAdPush buzzAdPush);

    interface Factory {
        PushComponent create();
    }
}
