package com.zenvitec.buzzad.benefit.core.models;

/**
 * Stand-in for the ad service's ad model.
 */
public class Ad {
    private final String title;
    private final String description;
    private final String callToAction;
    private final int reward;
    private final Creative creative;

    public Ad(String title, String description, String callToAction, int reward, Creative creative) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.reward = reward;
        this.creative = creative;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public int getReward() {
        return reward;
    }

    public Creative getCreative() {
        return creative;
    }
}
