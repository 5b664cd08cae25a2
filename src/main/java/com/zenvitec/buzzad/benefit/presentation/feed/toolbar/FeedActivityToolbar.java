/*
 * Header view for the feed screen. It inflates its own layout and, by default, opens the inquiry
 * page when the inquiry button is tapped; callers can replace that listener or attach one to the
 * menu icon.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.util.InquiryManager;

public class FeedActivityToolbar extends FrameLayout {

    private ImageView menuImageView;
    private ImageView inquiryButton;
    private TextView titleTextView;

    public FeedActivityToolbar(Context context, String appId) {
        super(context);

        initView(context, appId);
    }

    private void initView(final Context context, final String appId) {
        // Inflates with this view as parent, so the lookups below can only find the children after
        // this call.
        inflate(context, R.layout.bz_view_feed_activity_toolbar, this);

        menuImageView = (ImageView) findViewById(R.id.imageMenu);
        titleTextView = (TextView) findViewById(R.id.textTitle);
        inquiryButton = (ImageView)  findViewById(R.id.inquiryButton);

        // Default action; setOnInquiryClickListener replaces it rather than adding to it.
        inquiryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InquiryManager.showInquiryPage(context, appId);
            }
        });
    }

    /**
     * Only valid after construction, since menuImageView is assigned in initView.
     */
    public void setMenuOnClickListener(OnClickListener onClickListener) {
        menuImageView.setOnClickListener(onClickListener);
    }

    public void setOnInquiryClickListener(OnClickListener onClickListener) {
        inquiryButton.setOnClickListener(onClickListener);
    }

    /**
     * Accepts a listener and discards it; menu taps are wired through setMenuOnClickListener
     * instead.
     */
    @Deprecated
    public void setNavigationOnClickListener(OnClickListener onClickListener) {
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
