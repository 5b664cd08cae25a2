package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service SDK's config: the app id (the app's package name here) and the
 * feed and pop units.
 */
public class BuzzAdBenefitConfig extends BuzzAdBenefitBaseConfig {
    private final String appId;

    private BuzzAdBenefitConfig(String appId, List<UnitConfig> unitConfigs) {
        super(unitConfigs);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final String appId;
        private final List<UnitConfig> unitConfigs = new ArrayList<>();

        public Builder(Context context) {
            this.appId = context.getPackageName();
        }

        public Builder setFeedConfig(FeedConfig feedConfig) {
            unitConfigs.add(feedConfig);
            return this;
        }

        public Builder setPopConfig(PopConfig popConfig) {
            unitConfigs.add(popConfig);
            return this;
        }

        public BuzzAdBenefitConfig build() {
            return new BuzzAdBenefitConfig(appId, unitConfigs);
        }
    }
}
