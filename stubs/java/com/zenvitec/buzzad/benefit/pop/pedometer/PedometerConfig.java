package com.zenvitec.buzzad.benefit.pop.pedometer;

/**
 * Stand-in for the pop pedometer's icon settings.
 */
public class PedometerConfig {
    private final Integer popIconBackgroundColor;
    private final Integer popIconRewardIconResId;

    public PedometerConfig(Integer popIconBackgroundColor, Integer popIconRewardIconResId) {
        this.popIconBackgroundColor = popIconBackgroundColor;
        this.popIconRewardIconResId = popIconRewardIconResId;
    }

    public Integer getPopIconBackgroundColor() {
        return popIconBackgroundColor;
    }

    public Integer getPopIconRewardIconResId() {
        return popIconRewardIconResId;
    }
}
