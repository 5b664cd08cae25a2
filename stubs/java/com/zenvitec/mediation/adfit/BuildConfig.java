package com.zenvitec.mediation.adfit;

/**
 * Stand-in for the BuildConfig of the ad service's adfit mediation adapter (its presence tells that
 * the adapter is bundled).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.adfit";
}
