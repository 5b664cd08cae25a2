package com.zenvitec.buzzad.benefit.config;

import java.util.List;

/**
 * Stand-in for the ad service SDK's base config: the unit configs, looked up by unit id and type.
 */
public class BuzzAdBenefitBaseConfig {
    private final List<UnitConfig> unitConfigs;

    protected BuzzAdBenefitBaseConfig(List<UnitConfig> unitConfigs) {
        this.unitConfigs = unitConfigs;
    }

    public List<UnitConfig> getUnitConfigs() {
        return unitConfigs;
    }

    public <T> T getUnitConfig(String unitId, Class<T> type) {
        for (UnitConfig unitConfig : unitConfigs) {
            if (type.isInstance(unitConfig) && unitConfig.getUnitId().equals(unitId)) {
                return type.cast(unitConfig);
            }
        }
        return null;
    }

    public <T> T getUnitConfig(Class<T> type) {
        for (UnitConfig unitConfig : unitConfigs) {
            if (type.isInstance(unitConfig)) {
                return type.cast(unitConfig);
            }
        }
        return null;
    }
}
