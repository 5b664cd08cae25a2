package com.fsn.cauly;

/** Stand-in for the Cauly SDK (not served): builds the settings of an ad request. */
public class CaulyAdInfoBuilder {
    final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    /** The stand-in's test ads are the same with or without consent. */
    public CaulyAdInfoBuilder gdprConsentAvailable(boolean available) {
        return this;
    }

    public CaulyAdInfoBuilder tagForChildDirectedTreatment(boolean childDirected) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
