package com.zenvitec.buzzad.benefit.presentation.bi;

import com.zenvitec.buzzad.benefit.BenefitBI;

/**
 * Stand-in for the ad service's native ad BI tracker of a unit.
 */
public class NativeEventTracker {
    private final String unitId;

    public NativeEventTracker(String unitId) {
        this.unitId = unitId;
    }

    public void trackEvent(EventType eventType, EventName eventName) {
        BenefitBI.trackEvent(unitId, eventType.name(), eventName.name(), null);
    }

    public enum EventType {
        NATIVE_TO_FEED_OVERLAY_SHOW,
        NATIVE_TO_FEED_OVERLAY_CLICK
    }

    public enum EventName {
        FEED_ENTRY
    }
}
