package com.zenvitec.buzzad.benefit.presentation.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the ad service SDK's styled button.
 */
public class ZenvitecButton extends AppCompatButton {
    public ZenvitecButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
