package com.fsn.cauly;

/** Stand-in for the Cauly SDK (not served): the settings of an ad request. */
public class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
