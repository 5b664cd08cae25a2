package com.zenvitec.buzzad.benefit.presentation.video;

/**
 * Stand-in for the ad service's video event listener.
 */
public interface VideoEventListener {
    void onVideoStarted();

    void onPause();

    void onResume();

    void onReplay();

    void onLanding();

    void onVideoEnded();

    void onError(VideoErrorStatus status, String message);
}
