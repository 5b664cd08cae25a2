/*
 * Builds its screen in code. A web view shows the tutorial URL from the launching intent and fills
 * all the height left above a start button. The unit ID also comes from the intent. Pressing the
 * button creates a BuzzAdPop for that unit, asks it to preload and show, and closes the tutorial.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The pop tutorial page; its start button turns the pop on.
 */
public class PopTutorialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unitId = getIntent().getStringExtra("com.zenvitec.buzzad.benefit.pop.tutorial.KEY_UNIT_ID");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(this);
        webView.loadUrl(getIntent().getStringExtra("com.zenvitec.buzzad.benefit.pop.tutorial.KEY_TUTORIAL_URL"));
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button startButton = new Button(this);
        startButton.setText(R.string.bz_pop_tutorial_start);
        startButton.setOnClickListener(v -> {
            new BuzzAdPop(this, unitId).preloadAndShowPop();
            finish();
        });
        layout.addView(startButton);
        setContentView(layout);
    }
}
