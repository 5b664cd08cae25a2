package com.zenvitec.buzzad.benefit.pop.pedometer;

/**
 * Stand-in for the pop pedometer of the ad service, which is not rebuilt: never activated.
 */
public final class BuzzAdPopPedometer {
    private BuzzAdPopPedometer() {
    }

    public static boolean isActivated() {
        return false;
    }
}
