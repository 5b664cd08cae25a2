package com.zenvitec.buzzad.benefit.pop.eventbus;

import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconParams;

/**
 * Stand-in for the pop module's event: new progress of the pop icon.
 */
public class UpdateProgressPopIconParams {
    private final ProgressPopIconParams params;

    public UpdateProgressPopIconParams(ProgressPopIconParams params) {
        this.params = params;
    }
}
