package com.prilatec.sdk.arpm.model;

/**
 * The ARPM (revenue) figures of one network in a zone, which the mediation server sends for the
 * slot's label. This build has no such server, so the slots pass none (null).
 */
public class ARPMEntry {
}
