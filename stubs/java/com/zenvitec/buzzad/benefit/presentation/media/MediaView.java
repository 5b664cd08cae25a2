package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;

/**
 * Stand-in for the ad service's media view of an ad or article creative (the stand-in creatives
 * carry no image or video to play).
 */
public class MediaView extends FrameLayout {
    private Creative creative;
    private VideoEventListener videoEventListener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }
}
