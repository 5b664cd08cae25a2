package com.zenvitec.buzzad.benefit.presentation.reward;

/**
 * Stand-in for the ad service's reward result (the stand-in grants no reward).
 */
public class RewardResult {
}
