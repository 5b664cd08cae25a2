package com.zenvitec.buzzad.benefit.presentation.notification.bi;

import com.zenvitec.buzzad.benefit.BenefitBI;

/**
 * Stand-in for the ad service's push BI tracker.
 */
public class PushEventTracker {

    public void trackEvent(EventType eventType, EventName eventName) {
        BenefitBI.trackEvent("", eventType.name(), eventName.name(), null);
    }

    public enum EventType {
        APP
    }

    public enum EventName {
        SETTING_STARTED,
        ENABLED
    }
}
