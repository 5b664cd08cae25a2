package com.zenvitec.buzzad.benefit.pop.potto.model;

import com.zenvitec.lottery.Lottery;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Stand-in for the Potto mapper from the lottery service's ticket (which carries nothing here).
 */
public class PottoMapper {

    @Inject
    public PottoMapper() {
    }

    public Potto transform(Lottery lottery) {
        return new Potto("", Collections.emptyList());
    }
}
