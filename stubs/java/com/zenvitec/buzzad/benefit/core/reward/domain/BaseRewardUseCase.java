package com.zenvitec.buzzad.benefit.core.reward.domain;

import io.reactivex.Single;

/**
 * Stand-in for the ad service's base reward of a feed visit. The stand-in service grants nothing,
 * so the amount is 0.
 */
public class BaseRewardUseCase {

    public Single<BaseReward> fetchFeedBaseReward(String userId, String adId, String userDeviceId, String feedUnitId) {
        return Single.just(new BaseReward(0));
    }

    public static class BaseReward {
        private final int amount;

        BaseReward(int amount) {
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }
    }
}
