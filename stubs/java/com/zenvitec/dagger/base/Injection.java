package com.zenvitec.dagger.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad service's registry of component providers, keyed by SDK name (the SDK's
 * init registers its provider under "BuzzAdBenefit").
 */
public final class Injection {
    public static final Injection INSTANCE = new Injection();

    private final Map<String, Object> providerMap = new HashMap<>();

    private Injection() {
    }

    public Map<String, Object> getProviderMap() {
        return providerMap;
    }
}
