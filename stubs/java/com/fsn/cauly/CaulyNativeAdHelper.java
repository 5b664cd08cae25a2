package com.fsn.cauly;

/** Stand-in for the Cauly SDK (not served): the shared native ad helper, which here holds nothing to release. */
public class CaulyNativeAdHelper {
    private static final CaulyNativeAdHelper INSTANCE = new CaulyNativeAdHelper();

    public static CaulyNativeAdHelper getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
