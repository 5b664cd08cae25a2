package com.zenvitec.buzzad.benefit.pop.domain;

/**
 * Stand-in for the pop tutorial policy of the ad service. The stand-in service has no tutorial
 * page, so none is shown.
 */
public class TutorialUseCase {

    public String getTutorialUrl() {
        return "";
    }

    public boolean shouldShowTutorial() {
        return false;
    }
}
