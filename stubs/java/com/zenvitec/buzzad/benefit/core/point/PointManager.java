package com.zenvitec.buzzad.benefit.core.point;

/**
 * Stand-in for the ad service's point account.
 */
public class PointManager {
}
