package com.zenvitec.buzzad.benefit.presentation.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the ad service's article view: holds its article; the stand-in articles have no
 * page to open, so clicks do nothing.
 */
public class NativeArticleView extends FrameLayout {
    private NativeArticle nativeArticle;

    public NativeArticleView(Context context) {
        super(context);
    }

    public NativeArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeArticle(NativeArticle nativeArticle) {
        this.nativeArticle = nativeArticle;
    }

    public void setClickableViews(List<View> clickableViews) {
    }
}
