package com.zenvitec.buzzad.benefit.pop.popmenu;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the pop module's icon look: the icon, its background colour (a colour value) and
 * the guide and tint colours (colour resources).
 */
public class ProgressPopIconConfig {
    private final int defaultIconResId;
    private final int backgroundColor;
    private final int defaultIconTintColor;

    private ProgressPopIconConfig(Builder builder) {
        this.defaultIconResId = builder.defaultIconResId;
        this.backgroundColor = builder.backgroundColor;
        this.defaultIconTintColor = builder.defaultIconTintColor;
    }

    public int getDefaultIconResId() {
        return defaultIconResId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDefaultIconTintColor() {
        return defaultIconTintColor;
    }

    public static class Builder {
        private final Context context;
        private int defaultIconResId;
        private int backgroundColor = Color.WHITE;
        private int defaultIconTintColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder defaultIconResId(int defaultIconResId) {
            this.defaultIconResId = defaultIconResId;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder progressGuideColor(int progressGuideColorResId) {
            return this;
        }

        public Builder defaultIconTintColor(int defaultIconTintColorResId) {
            this.defaultIconTintColor = ContextCompat.getColor(context, defaultIconTintColorResId);
            return this;
        }

        public ProgressPopIconConfig build() {
            return new ProgressPopIconConfig(this);
        }
    }
}
