package com.fsn.cauly;

/** Stand-in for the Cauly SDK (not served): builds a native ad request; -1 image ids bind no views. */
public class CaulyNativeAdInfoBuilder extends CaulyAdInfoBuilder {
    public CaulyNativeAdInfoBuilder(String appCode) {
        super(appCode);
    }

    public CaulyNativeAdInfoBuilder iconImageID(int id) {
        return this;
    }

    public CaulyNativeAdInfoBuilder mainImageID(int id) {
        return this;
    }
}
