package com.zenvitec.buzzad.benefit.presentation;

/**
 * Stand-in for the ad service's native campaign model.
 */
public class NativeCampaign {
}
