package com.zenvitec.buzzad.benefit.pop.eventbus;

import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams;

/**
 * Stand-in for the pop module's event: show the pop of the running service with these params.
 */
public class PopControlServiceShowPop {
    private final PopParams popParams;

    public PopControlServiceShowPop(PopParams popParams) {
        this.popParams = popParams;
    }

    public PopParams getPopParams() {
        return popParams;
    }
}
