package com.zenvitec.buzzad.benefit.presentation.video;

/**
 * Stand-in for the ad service's video error kinds.
 */
public enum VideoErrorStatus {
    UNKNOWN
}
