package com.zenvitec.buzzad.benefit.presentation.notification.di;

/**
 * Stand-in for the ad service SDK's push component provider contract.
 */
public interface PushComponentProvider {
    PushComponent getPushComponent();
}
