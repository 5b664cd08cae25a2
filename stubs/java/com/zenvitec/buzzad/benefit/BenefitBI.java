package com.zenvitec.buzzad.benefit;

import com.zenvitec.lib.BuzzLog;

import java.util.Map;

/**
 * Stand-in for the ad service's BI event sink: the events are only logged.
 */
public final class BenefitBI {
    private BenefitBI() {
    }

    public static void trackEvent(String unitId, String type, String name, Map<String, Object> attributes) {
        BuzzLog.d("BenefitBI", unitId + " " + type + " " + name + " " + attributes);
    }
}
