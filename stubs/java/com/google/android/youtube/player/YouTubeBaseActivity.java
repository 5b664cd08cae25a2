package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, served by no
 * registry): the activity that hosts a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
