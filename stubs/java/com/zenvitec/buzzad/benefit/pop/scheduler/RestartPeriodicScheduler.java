package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

/**
 * Stand-in for the pop's periodic restart of its service (the ad service's scheduler is not
 * rebuilt): the service is started again by the app's calls only.
 */
public class RestartPeriodicScheduler {

    public void start(Context context) {
    }
}
