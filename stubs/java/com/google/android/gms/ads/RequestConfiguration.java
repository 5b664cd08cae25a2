package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads (not served): request settings (test devices, child-directed
 * treatment). The stand-in's test banners are the same for every setting.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
