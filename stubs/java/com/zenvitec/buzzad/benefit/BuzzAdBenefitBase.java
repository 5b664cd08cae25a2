package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

/**
 * Stand-in for the ad service SDK's state: the config given to init and the core.
 */
public class BuzzAdBenefitBase {
    private static BuzzAdBenefitBase instance;

    private final BuzzAdBenefitBaseConfig config;
    private final BuzzAdBenefitCore core;

    private BuzzAdBenefitBase(BuzzAdBenefitBaseConfig config, BuzzAdBenefitCore core) {
        this.config = config;
        this.core = core;
    }

    static void init(Context context, BuzzAdBenefitConfig config) {
        instance = new BuzzAdBenefitBase(config, new BuzzAdBenefitCore(context, config.getAppId()));
    }

    public static BuzzAdBenefitBase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        return instance;
    }

    public BuzzAdBenefitBaseConfig getConfig() {
        return config;
    }

    public BuzzAdBenefitCore getCore() {
        return core;
    }
}
