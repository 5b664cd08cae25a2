package com.zenvitec.buzzad.benefit.presentation;

/**
 * Stand-in for the ad service SDK's unit launcher contract.
 */
public interface Launcher {
}
