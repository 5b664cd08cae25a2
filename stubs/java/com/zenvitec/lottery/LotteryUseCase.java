package com.zenvitec.lottery;

import io.reactivex.Single;

/**
 * Stand-in for the ad service's lottery API. The lottery service is not rebuilt: it has no ticket
 * for anyone and every draw fails, so nothing is won.
 */
public class LotteryUseCase {

    public Single<Lottery> getLottery() {
        return Single.error(new IllegalStateException("No lottery is running"));
    }

    public Single<Lottery> draw(String lotteryId) {
        return Single.error(new IllegalStateException("No lottery is running"));
    }
}
