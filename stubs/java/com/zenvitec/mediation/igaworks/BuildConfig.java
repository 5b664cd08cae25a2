package com.zenvitec.mediation.igaworks;

/**
 * Stand-in for the BuildConfig of the ad service's igaworks mediation adapter (its presence tells that
 * the adapter is bundled).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.igaworks";
}
