package com.zenvitec.buzzad.benefit.core.unit;

/**
 * Stand-in for the ad service's unit settings.
 */
public class UnitManager {
}
