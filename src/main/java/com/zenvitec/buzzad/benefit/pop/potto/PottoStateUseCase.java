package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import javax.inject.Inject;

/**
 * Keeps the Potto state: how many numbers were drawn, and the day and week it was last opened.
 */
public class PottoStateUseCase {
    private final DataStore dataStore;

    @Inject
    public PottoStateUseCase(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void savePottoDrawCount(int drawCount) {
        dataStore.set("potto-draw-count", drawCount);
    }

    /**
     * The two keys are written one after the other, not together; values are stored as given, with
     * no range check.
     */
    public void savePottoOpen(int dayOfWeek, int weekOfYear) {
        dataStore.set("potto-open-day-of-week", dayOfWeek);
        dataStore.set("potto-open-week-of-year", weekOfYear);
    }
}
