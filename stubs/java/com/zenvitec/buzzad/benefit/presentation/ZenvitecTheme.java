package com.zenvitec.buzzad.benefit.presentation;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the ad service SDK's theme reader: the host theme's primary colour and the pop's
 * reward icon.
 */
public class ZenvitecTheme {

    public int getZenvitecColorPrimary(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, com.zenvitec.buzzad.benefit.pop.R.color.bzv_status_best);
    }

    public int getZenvitecRewardIcon(Context context) {
        return com.zenvitec.buzzad.benefit.pop.R.drawable.bz_pop_icon_reward_ready;
    }
}
