package com.zenvitec.mediation.five;

/**
 * Stand-in for the BuildConfig of the ad service's five mediation adapter (its presence tells that
 * the adapter is bundled).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.five";
}
