/*
 * A player that keeps the cued id and its playing and full-screen flags, shown as text in one
 * child view.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API: the view plays no video, it shows the id of the one
 * that is cued or playing, and reports its full-screen changes to the listener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        addView(screen);
    }

    /**
     * The key is ignored, and success is always reported on a later pass. The real API can report
     * failure instead, such as SERVICE_MISSING.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing, fullscreen;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            screen.setText("YouTube " + videoId);
        }

        @Override
        public void loadVideo(String videoId) {
            cueVideo(videoId);
            play();
        }

        @Override
        public void play() {
            playing = videoId != null;
            screen.setText((playing ? "▶ " : "YouTube ") + videoId);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) return;
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
