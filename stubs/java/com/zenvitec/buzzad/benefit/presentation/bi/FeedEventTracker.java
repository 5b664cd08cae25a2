package com.zenvitec.buzzad.benefit.presentation.bi;

/**
 * Stand-in for the ad service's feed BI tracker of a unit.
 */
public class FeedEventTracker {
    private final String unitId;

    public FeedEventTracker(String unitId) {
        this.unitId = unitId;
    }
}
